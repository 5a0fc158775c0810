/*
 * Holds one public method, getConferenceRooms, whose body is empty.
 */
package com.zalrevan.procuratorateinterior.listeners;

public class ConferenceListeners {
    public void getConferenceRooms(){

    }

}
