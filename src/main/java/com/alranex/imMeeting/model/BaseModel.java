/*
 * Declares an empty Observable subclass that adds no state or behavior.
 */
package com.alranex.imMeeting.model;

import java.util.Observable;

public class BaseModel extends Observable {
    
}
