package com.alranex.imMeeting.ui.dialog;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Completes from a fixed list of candidates: the matches are the candidates that start with the
 * typed text, ignoring case, in list order. Empty text matches nothing.
 */
public class DefaultCompletionFilter implements CompletionFilter {

    private Vector candidates;

    public DefaultCompletionFilter(Vector candidates) {
        this.candidates = candidates;
    }

    public ArrayList filter(String text) {
        ArrayList<Object> matches = new ArrayList<Object>();
        if (text == null || text.length() == 0 || candidates == null) {
            return matches;
        }
        String prefix = text.toLowerCase();
        for (Object candidate : candidates) {
            if (candidate != null && candidate.toString().toLowerCase().startsWith(prefix)
                    && !matches.contains(candidate)) {
                matches.add(candidate);
            }
        }
        return matches;
    }
}
