package gov.fendabex.browser.ui.home.favoritespages.favoriteslist;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Window;

import gov.fendabex.browser.databinding.DialogAlertsBinding;

/**
 * Tells what the alerts row of the favourites list switches on. A tap on it closes it.
 */
public class FavoriteAlertsDialog extends Dialog {

    public FavoriteAlertsDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogAlertsBinding binding = DialogAlertsBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.getRoot().setOnClickListener(v -> dismiss());
    }
}
