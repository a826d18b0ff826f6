/*
 * Keeps a fixed two-way mapping between TransportPriority constants and the integers 0 to 2,
 * filled once in the static initializer. The two lookups translate in either direction and throw
 * for anything unmapped.
 */
package app.priority;

import android.util.SparseArray;

import app.transport.TransportPriority;

import java.util.HashMap;

public abstract class PriorityMapping {

	public static final SparseArray<TransportPriority> valueToPriority;
	public static final HashMap<TransportPriority, Integer> priorityToValue;

	static {
		valueToPriority = new SparseArray<>();
		priorityToValue = new HashMap<>();

		// map each priority to its integer value
		priorityToValue.put(TransportPriority.DEFAULT, 0);
		priorityToValue.put(TransportPriority.VERY_LOW, 1);
		priorityToValue.put(TransportPriority.HIGHEST, 2);

		// build the reverse map
		for (TransportPriority p : priorityToValue.keySet()) {
			final int i = priorityToValue.get(p);
			valueToPriority.append(i, p);
		}
	}

	/**
	 * Throws IllegalStateException for any priority without an entry, including null.
	 */
	public static int priorityToValue(TransportPriority p) {
		Integer i = priorityToValue.get(p);
		if (i == null) {
			throw new IllegalStateException("PriorityMapping is missing known Priority value " + p);
		}
		return i;
	}

	/**
	 * For example, 2 gives HIGHEST, while 3 or -1 throws IllegalArgumentException.
	 */
	public static TransportPriority priorityFromValue(int value) {
		TransportPriority p = valueToPriority.get(value);
		if (p == null) {
			throw new IllegalArgumentException("Unknown Priority for value " + value);
		}
		return p;
	}
}
