/*
 * Value holder for a country's dial-in entry. Equality and ordering both use only the country
 * display name, so sorting puts entries alphabetically by that name.
 */
package com.dalvalix.android.networking.response;

public class PhoneNumber implements Comparable<PhoneNumber> {
    private String countryCode;
    private String countryDisplayName;
    private boolean isTollFree;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryDisplayName() {
        return countryDisplayName;
    }

    public void setCountryDisplayName(String countryDisplayName) {
        this.countryDisplayName = countryDisplayName;
    }

    public boolean isTollFree() {
        return isTollFree;
    }

    public void setTollFree(boolean tollFree) {
        isTollFree = tollFree;
    }


    /**
     * Two numbers are equal when their display names match, whatever their code or toll-free flag;
     * this object's display name must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PhoneNumber)) {
            return false;
        }
        PhoneNumber phoneNumber = (PhoneNumber) o;
        return getCountryDisplayName().equals(phoneNumber.getCountryDisplayName());
    }

    /**
     * Orders by display name using String.compareTo, so the order is case-sensitive and requires a
     * non-null name on both sides.
     */
    @Override
    public int compareTo(PhoneNumber phoneNumber) {
        return getCountryDisplayName().compareTo(phoneNumber.getCountryDisplayName());
    }
}
