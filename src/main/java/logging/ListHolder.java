/*
 * Holds a public raw ArrayList of items and a logger named after the class.
 */
package logging;

import java.util.ArrayList;
import java.util.logging.Logger;

public final class ListHolder {
    private static final Logger LOG = Logger.getLogger(ListHolder.class.getName());
    public ArrayList items;
}
