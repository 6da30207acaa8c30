/*
 * Builds the account-creation request body that Gson serializes under the JSON keys given in each
 * @SerializedName. The constructor sets fixed values for the single plan, the catalog, the billing
 * type and the default 30-day promotion. It also derives the user locale, billing country and
 * billing region from one Locale. Callers then fill in the name, email and password through
 * setters, and may replace the promotion by giving a day count that PromoCode turns into a code
 * string.
 */
package com.dalvalix.android.networking.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Locale;

public class CreateAccountRequest implements Serializable {
    /**
     * Every Plan carries this key, and the request always holds exactly one Plan, because plans is
     * final and is built only in the constructor.
     */
    private static final int G2M_PRO_TRIAL_PLAN_KEY = 151;
    /**
     * Every Catalog built here carries this key, and the constructor creates only one.
     */
    private static final int G2M_PRO_TRIAL_CATALOG_KEY = 51;

    @SerializedName("user")
    private User user;
    /**
     * The array always holds a single Plan, so the JSON always sends a one-element plans list.
     */
    @SerializedName("plans")
    private final Plan[] plans;
    @SerializedName("promotion")
    private String promotion;
    @SerializedName("billing")
    private final Billing billing;
    @SerializedName("catalog")
    private final Catalog catalog;

    /**
     * Only the 30-day code is set by the constructor; the 7- and 14-day codes are reached only
     * through setPromotion.
     */
    private static final String PROMO_CODE_7DAY = "android7";
    private static final String PROMO_CODE_14DAY = "android14";
    private static final String PROMO_CODE_30DAY = "android30";

    private static class Plan implements Serializable {
        @SerializedName("key")
        private final int key;
        @SerializedName("quantity")
        private final int quantity;

        /**
         * Both values are fixed, so each plan asks for one unit of the same key.
         */
        private Plan() {
            key = G2M_PRO_TRIAL_PLAN_KEY;
            quantity = 1;
        }
    }

    private static class Catalog implements Serializable {
        @SerializedName("key")
        private final int key;

        private Catalog() {
            key = G2M_PRO_TRIAL_CATALOG_KEY;
        }
    }

    private static class Billing implements Serializable{
        @SerializedName("type")
        private final String type;
        @SerializedName("country")
        private String country;
        @SerializedName("region")
        private Region region;

        /**
         * The type is always "ONLINE"; the outer constructor fills country and region right after
         * creating this object.
         */
        private Billing() {
            type = "ONLINE";
        }
    }

    private static class User implements Serializable{
        @SerializedName("email")
        private String email;
        @SerializedName("firstName")
        private String firstName;
        @SerializedName("lastName")
        private String lastName;
        @SerializedName("locale")
        private String locale;
        @SerializedName("password")
        private String password;
    }

    /**
     * US, AU, CA and GB serialize by their constant names, while EUROPE and OTHER serialize as the
     * lowercase strings in their annotations.
     */
    protected enum Region {
        US,
        AU,
        CA,
        GB,
        @SerializedName("europe") EUROPE,
        @SerializedName("other") OTHER;

        /**
         * Each of these constant names is also a two-letter country code, which is what lets
         * getRegion pass the code straight to valueOf.
         */
        private static EnumSet<Region> supportedRegions = EnumSet.of(AU, CA, GB, US);
        private static String[] europeCountries = {"AT", "BE", "BG", "HR", "CY",
                "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU",
                "IE", "IT", "LV", "LT", "LU", "MT",  "NL",
                "PL", "PT", "RO", "SK", "SI", "ES", "SE"};

        /**
         * The name match is exact and case-sensitive, so "us" is not supported; a null code
         * returns false because equals(null) is false.
         */
        private static boolean isSupported(final String countryCode) {
            for (Region region : supportedRegions) {
                if (region.name().equals(countryCode)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * isSupported is checked first, so valueOf never gets a name it would reject. For example,
         * "CA" gives CA, "FR" gives EUROPE, and "JP", "" or null gives OTHER.
         */
        public static Region getRegion(final String countryCode) {
            if (isSupported(countryCode)) {
                return valueOf(countryCode);
            } else if (Arrays.asList(europeCountries).contains(countryCode)) {
                return EUROPE;
            } else {
                return OTHER;
            }
        }
    }

    /**
     * With Locale en_US, the user locale becomes "en_US", the country "US" and the region US. A
     * locale with no country gives "" and region OTHER. A null locale throws a
     * NullPointerException.
     */
    protected CreateAccountRequest(final Locale locale) {
        promotion = PROMO_CODE_30DAY;
        billing = new Billing();
        catalog = new Catalog();
        plans = new Plan[]{new Plan()};
        user = new User();
        user.locale = locale.toString();
        billing.country = locale.getCountry();
        billing.region = Region.getRegion(billing.country);
    }

    /**
     * Reads the device default locale once, at construction; later locale changes do not update
     * the request.
     */
    public CreateAccountRequest() {
        this(Locale.getDefault());
    }

    public Region getRegion() {
        return billing.region;
    }

    public void setFirstName(final String firstName){
        user.firstName = firstName;
    }

    public void setLastName(final String lastName){
        user.lastName = lastName;
    }

    public void setEmail(final String email){
        user.email = email;
    }

    public void setPassword(final String password){
        user.password = password;
    }

    /**
     * The value replaces the 30-day default. For example, 7 gives "android7" and 30 gives
     * "android30", while any other count, such as 10, falls back to "android14".
     */
    public void setPromotion(final int promoCodeValue){
        promotion = PromoCode.from(promoCodeValue);
    }

    enum PromoCode {
        PROMO_CODE_7DAY(CreateAccountRequest.PROMO_CODE_7DAY, 7),
        PROMO_CODE_14DAY(CreateAccountRequest.PROMO_CODE_14DAY, 14),
        PROMO_CODE_30DAY(CreateAccountRequest.PROMO_CODE_30DAY, 30);

        final String promoCode;
        final int promoCodeValue;

        PromoCode(final String promoCode, final int promoCodeValue) {
            this.promoCode = promoCode;
            this.promoCodeValue = promoCodeValue;
        }

        /**
         * A linear search over the three constants; the first one whose day count matches wins,
         * and the 14-day code is returned when none match.
         */
        static String from(final int promoCodeValue) {
            for (final PromoCode code : values()) {
                if (code.promoCodeValue == promoCodeValue) {
                    return code.promoCode;
                }
            }
            return PROMO_CODE_14DAY.promoCode;
        }
    }
}
