/*
 * Wraps a list of AddEventModel entries in one request object, keeping the given list reference as
 * is.
 */
package com.velrinia.tazkereh.model;

import java.util.ArrayList;

public class ImportRequest {
    private ArrayList<AddEventModel> list = null;

    public ImportRequest(ArrayList<AddEventModel> list) {
        this.list = list;
    }
}
