/*
 * Holds one quote with its Persian text, a reference and two JSON strings, plus an id that no
 * constructor sets.
 */
package com.velrinia.tazkereh.dbroom.models.hadismodel;

public class HadisContentModelDb {

    private int id;

    /**
     * These four strings are public, so callers can assign them directly and skip the setters;
     * both paths write the same field.
     */
    public String quote;

    public String quoteFa;

    public String reference;

    /**
     * Both JSON values are kept as plain text and never parsed in this class.
     */
    public String jsonObjFrom;

    public String jsonArraySubjects;

    /**
     * Leaves every string null and id at 0.
     */
    public HadisContentModelDb() {
    }

    /**
     * id is not a parameter, so it stays 0 until setId is called.
     */
    public HadisContentModelDb(String quote, String quoteFa, String reference, String jsonObjFrom, String jsonArraySubjects) {
        this.quote = quote;
        this.quoteFa = quoteFa;
        this.reference = reference;
        this.jsonObjFrom = jsonObjFrom;
        this.jsonArraySubjects = jsonArraySubjects;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getQuoteFa() {
        return quoteFa;
    }

    public void setQuoteFa(String quoteFa) {
        this.quoteFa = quoteFa;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getJsonObjFrom() {
        return jsonObjFrom;
    }

    public void setJsonObjFrom(String jsonObjFrom) {
        this.jsonObjFrom = jsonObjFrom;
    }

    public String getJsonArraySubjects() {
        return jsonArraySubjects;
    }

    public void setJsonArraySubjects(String jsonArraySubjects) {
        this.jsonArraySubjects = jsonArraySubjects;
    }
}
