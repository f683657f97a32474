/*
 * Stores one opening time as Realm data: the hour and minute as numbers, plus a ready-made display
 * string. Nothing here keeps that string in step with the numbers.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;

public class OpeningTime extends RealmObject {

    private String formattedHour;
    private int hour;
    private int minute;

    public String getFormattedHour() {
        return formattedHour;
    }

    public void setFormattedHour(String formattedHour) {
        this.formattedHour = formattedHour;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
