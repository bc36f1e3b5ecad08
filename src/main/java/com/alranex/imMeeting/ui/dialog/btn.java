/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alranex.imMeeting.ui.dialog;

class btn {
}
