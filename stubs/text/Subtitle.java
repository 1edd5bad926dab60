// Stand-in for media3 text Subtitle.
package text;

import java.util.List;

public interface Subtitle {
    List getCues(long timeUs);

    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);
}
