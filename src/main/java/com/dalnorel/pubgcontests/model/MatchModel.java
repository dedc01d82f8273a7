/*
 * Holds one match's details as public strings, counts, fees and prizes included, so any arithmetic
 * needs parsing first.
 */
package com.dalnorel.pubgcontests.model;

public class MatchModel {
    public String matchId;
    public String matchdate;
    public String matchName;
    public String matchlocation;
    public String joinedentries;
    public String totalentries;
    public String entryfees;
    public String firstprize;
    public String secondprize;
    public String register;
    public String winner;
    public String ended;
}
