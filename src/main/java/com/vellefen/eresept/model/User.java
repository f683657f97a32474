/*
 * Stores the signed-in user as a Realm row linked to its interests, favourite pharmacies, member
 * clubs, notifications, gender and address. toJson turns it into a JSON body for updating that
 * user. It reads only through the getters and writes the scalar fields under the server's key
 * names. Each linked object is cut down to its key fields: interests by code, pharmacies by name,
 * clubs and gender by code and name. The type, notifications and address are not sent.
 */
package com.vellefen.eresept.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The logged-in user as the server sends it. One row: the key is a constant.
 */
public class User extends RealmObject {

    @PrimaryKey
    private int id = 0;
    private String type;
    private String uid;
    private String firstName;
    private String lastName;
    private String mobileNumber;
    private boolean responsibleForKids;
    private boolean consentForNewsletter;
    private RealmList<Interest> interests;
    private RealmList<Pharmacy> pharmacies;
    private Gender gender;
    private RealmList<MemberClub> memberClubs;
    private String birthYear;
    /**
     * toJson sends this under the key hasMembership, not membership.
     */
    private boolean membership;
    private RealmList<Notification> notifications;
    private Address address;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isResponsibleForKids() {
        return responsibleForKids;
    }

    public void setResponsibleForKids(boolean responsibleForKids) {
        this.responsibleForKids = responsibleForKids;
    }

    public boolean isConsentForNewsletter() {
        return consentForNewsletter;
    }

    public void setConsentForNewsletter(boolean consentForNewsletter) {
        this.consentForNewsletter = consentForNewsletter;
    }

    public RealmList<Interest> getInterests() {
        return interests;
    }

    public void setInterests(RealmList<Interest> interests) {
        this.interests = interests;
    }

    public RealmList<Pharmacy> getPharmacies() {
        return pharmacies;
    }

    public void setPharmacies(RealmList<Pharmacy> pharmacies) {
        this.pharmacies = pharmacies;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public RealmList<MemberClub> getMemberClubs() {
        return memberClubs;
    }

    public void setMemberClubs(RealmList<MemberClub> memberClubs) {
        this.memberClubs = memberClubs;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public boolean isMembership() {
        return membership;
    }

    public void setMembership(boolean membership) {
        this.membership = membership;
    }

    public RealmList<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(RealmList<Notification> notifications) {
        this.notifications = notifications;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * The user in the server's keys, as the current-user PATCH takes it; an empty object for no
     * user.
     */
    public static JSONObject toJson(User user) {
        // Created before the null check, so both paths hand back a new object that the caller may
        // still add to.
        JSONObject json = new JSONObject();
        if (user == null) {
            return json;
        }
        try {
            // JSONObject.put with a null value removes the key, so a user with no uid, names,
            // mobile number or birth year sends those keys absent rather than as JSON null.
            json.put("uid", user.getUid());
            json.put("firstName", user.getFirstName());
            json.put("lastName", user.getLastName());
            json.put("mobileNumber", user.getMobileNumber());
            // Booleans hold false until they are set, so these three keys are sent on every call
            // that has a user.
            json.put("responsibleForKids", user.isResponsibleForKids());
            json.put("consentForNewsletter", user.isConsentForNewsletter());
            json.put("hasMembership", user.isMembership());
            json.put("birthYear", user.getBirthYear());
            // Arrays are put even when empty: a null or empty interests list still sends
            // areasOfInterest as [], unlike the string fields, which drop out.
            JSONArray interests = new JSONArray();
            if (user.getInterests() != null) {
                for (Interest interest : user.getInterests()) {
                    // Each element carries only the code, so an interest with code c becomes
                    // {code: c}.
                    interests.put(new JSONObject().put("code", interest.getCode()));
                }
            }
            json.put("areasOfInterest", interests);
            JSONArray pharmacies = new JSONArray();
            if (user.getPharmacies() != null) {
                for (Pharmacy pharmacy : user.getPharmacies()) {
                    // A pharmacy is referenced only by its name, which is the Pharmacy primary
                    // key.
                    pharmacies.put(new JSONObject().put("name", pharmacy.getName()));
                }
            }
            json.put("favouritePharmacies", pharmacies);
            JSONArray memberClubs = new JSONArray();
            if (user.getMemberClubs() != null) {
                for (MemberClub memberClub : user.getMemberClubs()) {
                    // Unlike interests and pharmacies, each club carries two fields, code and then
                    // name.
                    memberClubs.put(new JSONObject().put("code", memberClub.getCode()).put("name", memberClub.getName()));
                }
            }
            json.put("memberClubs", memberClubs);
            // Gender is the only linked value sent just when present; with no gender the key is
            // absent rather than null or {}.
            if (user.getGender() != null) {
                json.put("gender", new JSONObject().put("code", user.getGender().getCode()).put("name", user.getGender().getName()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
