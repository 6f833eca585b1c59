/*
 * Pairs a game name with a response string; both are set in the constructor and can be changed
 * later through the setters, with null accepted.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Game_Name {
    String GameName,Response;

    public Get_Game_Name(String gameName, String response) {
        GameName = gameName;
        Response = response;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
}
