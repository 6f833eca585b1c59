/*
 * Holds a country's id and name as strings, both set once by the constructor.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Country {
    String id,name;

    public Get_Country(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
