/*
 * One weekday's hours in Realm: the weekday string, a closed flag, and opening and closing times
 * as linked OpeningTime objects.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;

public class OpeningDay extends RealmObject {

    private String weekDay;
    /**
     * When true, the opening and closing times may be absent.
     */
    private boolean closed;
    private OpeningTime openingTime;
    private OpeningTime closingTime;

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public OpeningTime getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(OpeningTime openingTime) {
        this.openingTime = openingTime;
    }

    public OpeningTime getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(OpeningTime closingTime) {
        this.closingTime = closingTime;
    }
}
