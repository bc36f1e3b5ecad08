/*
 * A label that observes a TimeModel and shows the model's current value each time the model
 * notifies. When the value first reaches 03:59:59, it instead sets the first non-host attendee
 * offline, notifies OFF_LINE, and skips updating the text for that tick. The timeOut counter
 * limits this to once per label.
 */
package com.alranex.imMeeting.ui.dashboard;

import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.TimeModel;
import com.alranex.imMeeting.model.imMeetingModel;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;

public class TimeLabel extends JLabel implements Observer
{
    private boolean bTitleBar = false;
    private int timeOut = 0;
    public TimeLabel( TimeModel model, boolean isTitle )
    {
        super();

        setModel(model);
        bTitleBar = isTitle;
    }

    public void update( Observable o, Object arg )
    {
        imMeetingModel IMmodel = imMeetingModel.getInstance();

        if ( getModel() == null )
        {
            // With no model, a title-bar label is blanked, and any other label keeps its last
            // text.
            if ( bTitleBar )
            {
                setText("");
            }
        }
        else
        {
            String timeValue = getModel().getValue();
            // at the time limit the first non-host attendee is set offline
            if ("03:59:59".equals(timeValue) && timeOut < 1)
            {
                Attendee attendeeClient = null;
                timeOut++;
                for (Attendee attendee: IMmodel.getAttendeeModel().getAttendee())
                {
                    if (!attendee.isHost())
                    {
                        attendeeClient = attendee;
                        break;
                    }
                }
                if (attendeeClient != null)
                {
                    IMmodel.getAttendeeModel().setOnline(attendeeClient.getAttendeeName(), false);
                }
                // OFF_LINE is sent even when every attendee is a host and nobody was set offline.
                IMmodel.getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.OFF_LINE);
                return;
            }

            setText(getModel().getValue());
        }
    }

     private TimeModel _model = null;
    private TimeModel getModel()
    {
        return _model;
    }

    public void setModel( TimeModel model )
    {
        _model = model;

        // java.util.Observable ignores an attempt to add the same observer twice, so calling
        // setModel again with the same model does not double the updates.
        if ( getModel() != null )
        {
            getModel().addObserver(this);
        }
    }
}
