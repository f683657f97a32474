/*
 * Exposes collected information as JSON and reports whether it is valid.
 */
package com.vellefen.eresept.fragment;

import org.json.JSONObject;

public interface InformationListener {
    JSONObject getInformation();

    boolean validate();
}
