/*
 * Keeps five text values for one entry, filled by the constructor and exposed through getters and
 * setters that store whatever they are given, null included.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Game {
    /**
     * Contribute and TotalUser are kept as text, so any arithmetic on them needs a parse by the
     * caller, and a non-numeric value passes through this class unchanged.
     */
    String Name,Contribute,TotalUser,ResultTime,Response;

    public Get_Game(String name, String contribute, String totalUser, String resultTime, String response) {
        Name = name;
        Contribute = contribute;
        TotalUser = totalUser;
        ResultTime = resultTime;
        Response = response;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContribute() {
        return Contribute;
    }

    public void setContribute(String contribute) {
        Contribute = contribute;
    }

    public String getTotalUser() {
        return TotalUser;
    }

    public void setTotalUser(String totalUser) {
        TotalUser = totalUser;
    }

    public String getResultTime() {
        return ResultTime;
    }

    public void setResultTime(String resultTime) {
        ResultTime = resultTime;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
}
