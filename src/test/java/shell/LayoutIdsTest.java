package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dashboard.LayoutIdMap;
import de.garlavik.android.R;

import java.util.Map;

import org.junit.Test;

/** DataBinderMapperImpl finds bindings by the literal layout ids of the code: each layout that exists keeps its id. */
public class LayoutIdsTest {

    @Test
    public void everyBoundLayoutHasTheIdTheMapperKeysOn() throws Exception {
        int checked = 0;
        for (Map.Entry<String, Integer> entry : LayoutIdMap.layoutIds.entrySet()) {
            String name = entry.getKey().substring("layout/".length(), entry.getKey().length() - 2);
            try {
                assertEquals(name, (int) entry.getValue(), R.layout.class.getField(name).getInt(null));
                checked++;
            } catch (NoSuchFieldException notWrittenYet) {
                // a layout that no screen has needed yet
            }
        }
        assertTrue(checked > 50);
    }
}
