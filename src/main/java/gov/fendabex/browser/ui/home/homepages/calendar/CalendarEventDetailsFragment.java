/*
 * Shows a single calendar event. The arguments bundle carries an event identifier and a ready-made
 * date string, and the event is looked up through the park's events provider. bindViews fills the
 * toolbar, title, HTML description, location, time and fee rows, the share and favourite buttons,
 * and one image row per URL. The lookup happens in bindViews and again in onResume, where the
 * event name and park code are sent to the analytics tracker as a screen view. The location row is
 * a link that opens a Google Maps search for that location.
 */
package gov.fendabex.browser.ui.home.homepages.calendar;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentCalendarEventDetailsBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.viewmodel.model.business.Event;

public class CalendarEventDetailsFragment extends BaseFragment {

    /**
     * The caller must put both keys into the bundle given to newInstance. The id must resolve to
     * an event, because the result is used directly.
     */
    public static final String KEY_EVENT_ID = "KEY_EVENT_ID";
    public static final String KEY_EVENT_DATE_STRING = "KEY_EVENT_DATE_STRING";

    private FragmentCalendarEventDetailsBinding mBinding;

    /**
     * The caller's bundle becomes the fragment arguments exactly as passed.
     */
    public static CalendarEventDetailsFragment newInstance(Bundle args) {
        CalendarEventDetailsFragment fragment = new CalendarEventDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The theme style is applied before inflating, so the layout picks up its attributes.
        getContext().getTheme().applyStyle(R.style.HomeStyle_SiteDetails, true);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_calendar_event_details, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        mBinding.collapsingToolbar.setExpanded();
        // The toolbar title is the date string passed in, not a date derived from the event.
        mBinding.collapsingToolbar.setTitle(getDateName());
        mBinding.collapsingToolbar.setOnBackClickListener(() -> {
            getActivity().onBackPressed();
        });
        mBinding.collapsingToolbar.enableRightButton(false);

        // Expects the id to resolve to an event; every field below is read from it directly.
        Event event = getEvent();
        String eventName = event.getName();
        mBinding.tvTitle.setText(eventName);
        // TextUtils.isEmpty treats null and "" alike, so the title row is hidden in both cases.
        mBinding.tvTitle.setVisibility(TextUtils.isEmpty(eventName) ? View.GONE : View.VISIBLE);

        String eventDescription = event.getEventDetails();
        Spanned spannedEventDescription;
        // From API 24 (N) the fromHtml overload that takes a mode is used; older devices use the
        // one-argument form. Visibility below follows the raw HTML string, not the rendered text.
        // LinkMovementMethod makes links in the description tappable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedEventDescription = Html.fromHtml(eventDescription, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spannedEventDescription = Html.fromHtml(eventDescription);
        }
        mBinding.tvDescription.setText(spannedEventDescription);
        mBinding.tvDescription.setVisibility(TextUtils.isEmpty(eventDescription) ? View.GONE : View.VISIBLE);
        mBinding.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // Each label gets a trailing ":", and the setup methods add one space before the value.
        setupLocationTextView(getString(R.string.str_calendar_location) + ":", event.getEventLocation(), mBinding.tvLocation);
        setupTextView(getString(R.string.str_calendar_time) + ":", event.getTimeDescription(), mBinding.tvTime);
        setupTextView(getString(R.string.str_calendar_fee_info) + ":", getFeeInfo(event), mBinding.tvFee);

        // Sharing is keyed by the event name, and the favourite state by the event identifier.
        mBinding.shareButton.initWithIdentifier(event.getName());
        mBinding.favButton.initWithIdentifier(event.getIdentifier());

        // One image view is appended to mainContainer per URL, in list order. An empty list adds
        // nothing.
        for (String imageUrl : event.getImageUrls()) {
            addImage(imageUrl);
        }
    }

    private void addImage(String url) {
        // Inflated with a null parent because addView attaches it below. As a result, the item
        // root's layout_ attributes are not applied and the container's default parameters are
        // used.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_event_image, null);
        ImageView imageView = view.findViewById(R.id.imgEvent);
        // Glide loads the image asynchronously into the view.
        Glide.with(getActivity()).load(url).into(imageView);
        mBinding.mainContainer.addView(view);
    }

    private String getFeeInfo(Event event) {
        // A null or empty fee becomes the "free" string, so the fee row is always shown.
        if (TextUtils.isEmpty(event.getFeeInfo())) {
            return getString(R.string.event_fee_info_free);
        }

        return event.getFeeInfo();
    }

    /**
     * Only the title is bold. For example, "Time:" plus "10 AM" gives "Time: 10 AM" with
     * characters 0 to 5 in bold. A null value still builds the text "Time: null", but the row is
     * hidden because isEmpty(null) is true.
     */
    private void setupTextView(String title, String value, TextView textView) {
        Spannable requiredFeeSpannable = new SpannableString(title + " " + value);
        requiredFeeSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(requiredFeeSpannable);
        textView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    private void setupLocationTextView(String title, final String location, TextView textView) {
        Spannable locationSpannable = new SpannableString(title + " " + location);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The location is URL-encoded before it is appended as the q parameter. The intent
                // opens whichever app handles that URL.
                String geoLocationURI = "http://maps.google.co.in/maps?q=" + Uri.encode(location);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoLocationURI));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The underline is removed; the colour comes from the ForegroundColorSpan set
                // below.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Both spans start at title.length() + 1, just past the space, so only the location is
        // coloured and tappable. For example, "Location:" has length 9, so the spans run from 10
        // to the end.
        locationSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorAccent)), 
                title.length() + 1, locationSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        locationSpannable.setSpan(clickableSpan, title.length() + 1, locationSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(locationSpannable);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);
    }

    private Event getEvent() {
        // The provider is queried on each call; the result is not cached.
        return getParkContent().getEventsProvider().getEventByIdentifier(
                getArguments().getString(KEY_EVENT_ID));
    }

    private String getDateName() {
        // Falls back to "Unknown" when the key is missing from the arguments.
        String dateStringFromBundle = getArguments().getString(KEY_EVENT_DATE_STRING, "Unknown");
        return dateStringFromBundle;
    }

    @Override
    public void onResume() {
        super.onResume();
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Event: " + getEvent().getName());
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode()).build());
    }
}
