package chart;

import java.util.ArrayList;
import java.util.List;

/** One chart period: a value per day (oldest first), the day labels and the number of days. */
public final class ChartData {
    public int dayCount;
    public int[] values = new int[0];
    public List<String> labels = new ArrayList<>();
}
