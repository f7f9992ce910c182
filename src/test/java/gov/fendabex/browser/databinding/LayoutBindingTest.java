/*
 * Inflates every layout that has a generated binding class and checks that DataBindingUtil returns
 * that exact class. The expected name is built from the layout's resource name by capitalising
 * each underscore-separated part and appending Binding; for example, activity_home maps to
 * ActivityHomeBinding. Layouts without such a class are skipped. The fixed count of 141 catches
 * layouts that stop matching a binding class through the name mapping.
 */
package gov.fendabex.browser.databinding;

import static org.junit.Assert.assertEquals;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every layout that has a binding class inflates through DataBindingUtil into that class. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void eachLayoutInflatesIntoItsOwnBinding() throws Exception {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(ParkMobileApplication.INSTANCE, R.style.AppTheme));
        List<String> wrong = new ArrayList<>();
        int bound = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            StringBuilder className = new StringBuilder("gov.fendabex.browser.databinding.");
            for (String part : name.split("_")) {
                // Capitalises only the first letter of each part and keeps the rest as it stands,
                // so the mapping must match the generator's naming exactly.
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> bindingClass;
            try {
                bindingClass = Class.forName(className.append("Binding").toString());
            } catch (ClassNotFoundException e) {
                continue; // a plain layout, inflated without a binding
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, field.getInt(null), null, false);
            // Runs the binding expressions now, so an expression that throws fails this test
            // instead of a later frame.
            binding.executePendingBindings();
            if (binding.getClass() != bindingClass) {
                wrong.add(name);
            }
            bound++;
        }
        assertEquals(new ArrayList<String>(), wrong);
        // A layout that gains or loses a binding class changes this count.
        assertEquals(141, bound);
    }
}
