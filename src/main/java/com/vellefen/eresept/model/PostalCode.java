/*
 * Holds the three values of a postal-code lookup. It does not extend RealmObject, so it is not
 * stored, and correct stays false until it is set.
 */
package com.vellefen.eresept.model;

/**
 * The answer of a postal-code lookup.
 */
public class PostalCode {

    private String town;
    private boolean correct;
    private String type;

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
