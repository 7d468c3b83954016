/*
 * Read-only shape of a weight-based shipping response. An Info object holds the list of countries
 * shipped to, the per-country rate tables, the default table, a handling fee and a weight type.
 * Each rate row pairs a weightOver threshold with a shippingCharges amount, both kept as Strings,
 * so callers must parse them before comparing or adding. The nested classes are inner classes with
 * getters only; nothing here sets their fields.
 */
package com.seltetix.create.app.v2.estore.model;

import java.util.ArrayList;

/**
 * The countries the store ships to, and its charges by weight: one table per country, and a
 * default table for the others.
 */
public class WeightShippingModel {

    /**
     * Null until a response fills it; getInfo returns it as is.
     */
    private Info info;

    public Info getInfo() {
        return info;
    }

    public class Info {

        private ArrayList<SelectedCountry> selectedCountries;
        /**
         * Each entry names its country by countryCode, the same code used in selectedCountries.
         */
        private ArrayList<RateShipping> rateShipping;
        private ArrayList<DefaultShipping> defaultShipping;
        private String handlingFee;
        private String weightType;

        public ArrayList<SelectedCountry> getSelectedCountries() {
            return selectedCountries;
        }

        public ArrayList<RateShipping> getRateShipping() {
            return rateShipping;
        }

        public ArrayList<DefaultShipping> getDefaultShipping() {
            return defaultShipping;
        }

        public String getHandlingFee() {
            return handlingFee;
        }

        public String getWeightType() {
            return weightType;
        }
    }

    public class SelectedCountry {

        private String countryCode;
        private String countryName;

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryName() {
            return countryName;
        }
    }

    public class RateShipping {

        private String countryCode;
        private ArrayList<WeightList> weightList;

        public String getCountryCode() {
            return countryCode;
        }

        public ArrayList<WeightList> getWeightList() {
            return weightList;
        }
    }

    /**
     * WeightList and DefaultShipping have the same two fields but are separate types, so a row
     * from one list cannot be put in the other.
     */
    public class WeightList {

        private String weightOver;
        private String shippingCharges;

        public String getWeightOver() {
            return weightOver;
        }

        public String getShippingCharges() {
            return shippingCharges;
        }
    }

    public class DefaultShipping {

        private String weightOver;
        private String shippingCharges;

        public String getWeightOver() {
            return weightOver;
        }

        public String getShippingCharges() {
            return shippingCharges;
        }
    }
}
