package data;

import java.util.LinkedList;

/**
 * Stand-in for the host program's list: items in the order appended, counted from 0, and a
 * cursor that head() puts on the first item, next() moves on, and getDoNext() reads and moves on.
 */
public class MyLinkedList extends LinkedList<Object> {

    private int cursor;

    public void append(Object item) {
	add(item);
    }

    public Object getAt(int index) {
	return get(index);
    }

    public void head() {
	cursor = 0;
    }

    public void next() {
	cursor++;
    }

    public Object getDoNext() {
	return get(cursor++);
    }

    /** Whether an item follows the one under the cursor. */
    public boolean nextHasNode() {
	return cursor+1 < size();
    }
}
