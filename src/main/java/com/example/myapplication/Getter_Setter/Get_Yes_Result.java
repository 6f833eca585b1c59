/*
 * Carries six text values for one record, all set by the constructor and afterwards read or
 * replaced through getters and setters. No value is checked or converted, so null or empty strings
 * pass through unchanged.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Yes_Result {
    String Images,ResultTime,Name,Result,Distribute,Response;

    /**
     * The images argument comes first even though its accessors sit at the end of the class; all
     * six parameters are Strings, so a wrong order still compiles.
     */
    public Get_Yes_Result(String images,String resultTime, String name, String result, String distribute, String response) {
        Images = images;
        ResultTime = resultTime;
        Name = name;
        Result = result;
        Distribute = distribute;
        Response = response;
    }

    public String getResultTime() {
        return ResultTime;
    }

    public void setResultTime(String resultTime) {
        ResultTime = resultTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getDistribute() {
        return Distribute;
    }

    public void setDistribute(String distribute) {
        Distribute = distribute;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }

    /**
     * Returns the images string exactly as stored, which may be null if the constructor or setter
     * was given null.
     */
    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }
}
