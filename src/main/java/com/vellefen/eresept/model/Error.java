/*
 * A plain object, not a Realm model, so it is never stored. It holds the message, reason, subject,
 * subject type and type strings of an error.
 */
package com.vellefen.eresept.model;

/**
 * A server error; statusCode is the HTTP status.
 */
public class Error {

    private String message;
    private String reason;
    private String subject;
    private String subjectType;
    private String type;
    /**
     * Defaults to 0 when the data carries no status.
     */
    private int statusCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
