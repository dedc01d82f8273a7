/*
 * Holds a notification's id, title and time. Serializable, so it fits in Intent extras.
 */
package com.dalnorel.pubgcontests.model;

import java.io.Serializable;

public class NotifyModel implements Serializable{
    public String id;
    public String title;
    public  String date;
}
