package com.telvolio.jadwalpelajaran.Data;

/**
 * A spinner entry: the code that is stored and the name that is shown.
 */
public class SpinerValue {
    private String id;
    private String name;

    /**
     * The id is kept as text, and InputCatatanActivity binds it unchanged as the kd_pelajaran
     * parameter.
     */
    public SpinerValue(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The spinners show this, and the adapters' getIndex matches on it.
     */
    @Override
    public String toString() {
        return name;
    }
}
