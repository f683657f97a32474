/*
 * A set of opening hours in Realm, identified by a code, with one OpeningDay per entry in its
 * Realm list.
 */
package com.vellefen.eresept.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class OpeningHours extends RealmObject {

    private String code;
    private RealmList<OpeningDay> weekDayOpeningList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RealmList<OpeningDay> getWeekDayOpeningList() {
        return weekDayOpeningList;
    }

    public void setWeekDayOpeningList(RealmList<OpeningDay> weekDayOpeningList) {
        this.weekDayOpeningList = weekDayOpeningList;
    }
}
