/*
 * Carries six text values for one entry, all supplied to the constructor and then read or replaced
 * through matching getters and setters. No value is parsed or checked, so totals and dates stay in
 * whatever text form the caller passed.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Result_His {
    /**
     * TotalContribute and TotalDistribute are strings, so comparing or adding them means parsing
     * first, and a value such as an empty string is kept unchanged.
     */
    String Date,GameName,Result,TotalContribute,TotalDistribute,Response;

    /**
     * Six String parameters are assigned strictly by position; passing them out of order compiles
     * but stores values under the wrong fields.
     */
    public Get_Result_His(String date, String gameName, String result, String totalContribute, String totalDistribute, String response) {
        Date = date;
        GameName = gameName;
        Result = result;
        TotalContribute = totalContribute;
        TotalDistribute = totalDistribute;
        Response = response;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getTotalContribute() {
        return TotalContribute;
    }

    public void setTotalContribute(String totalContribute) {
        TotalContribute = totalContribute;
    }

    public String getTotalDistribute() {
        return TotalDistribute;
    }

    public void setTotalDistribute(String totalDistribute) {
        TotalDistribute = totalDistribute;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
}
