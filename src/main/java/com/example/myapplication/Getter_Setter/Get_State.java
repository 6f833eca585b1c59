/*
 * Holds a state's id and name as strings, both set once by the constructor.
 */
package com.example.myapplication.Getter_Setter;

public class Get_State {
    String id,name;

    public Get_State(String id, String name) {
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
