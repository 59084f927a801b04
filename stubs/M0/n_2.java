// Stands in for Picasso's memory cache as VehiclePictureBinding reads it; Picasso keeps its own cache, so this one stays empty.
package M0;

import java.util.HashMap;

public final class n_2 extends HashMap<String, o> {
}
