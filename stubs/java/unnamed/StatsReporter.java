// Stand-in for the statistics service: records the ids sent (no network).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StatsReporter {
	public static final List<Integer> sent = new ArrayList<>();

	public static void sendStatistics(int id) { sent.add(id); }
}
