/*
 * Builds a fixed two-row vertical list of audio description options and binds each row to a
 * data-binding layout. Every constructor runs init, which fills the model list, reads the stored
 * on/off state, and installs the layout manager and adapter. The adapter reads that same list by
 * position, so rows and models stay in step. The first row writes checkbox changes straight back
 * to storage through its listener. The second row carries no listener and no stored state.
 */
package gov.fendabex.browser.ui.home.settingspages.audiodescription;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.HolderAudioDescriptionBinding;
import gov.fendabex.browser.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioDescriptionList extends RecyclerView {
    /**
     * Backing list for the adapter. It is filled once in init and not changed afterwards in this
     * code, so getItemCount returns two.
     */
    private List<AudioDescriptionModel> mAudioDescriptionModels;

    public AudioDescriptionList(Context context) {
        super(context);
        init();
    }

    public AudioDescriptionList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioDescriptionList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAudioDescriptionModels = new ArrayList<>();
        AudioDescriptionModel item = new AudioDescriptionModel();
        item.mTitle = "Audio Descriptions";
        item.mDescription = "This application includes AD for most sites and wayside panels within the park.\n\n" +
                "If you have voiceover turned on then AD will display at the bottom of each site page." +
                " You can also force AD to appear without voiceover via the setting below...";
        item.mHasCheckbox = true;
        item.mCheckboxTitle = "All";
        // The checkbox starts from the persisted setting, read with this view's context during
        // construction.
        item.mIsCheckboxSelected = StorageUtil.getInstance().isAudioDescriptionsOn(getContext());
        // Each toggle is persisted at once; b is the new checked state, written using the
        // checkbox's own context.
        item.mOnCheckedChangeListener = (compoundButton, b) ->
                StorageUtil.getInstance().setAudioDescriptions(compoundButton.getContext(), b);
        mAudioDescriptionModels.add(item);
        AudioDescriptionModel item1 = new AudioDescriptionModel();
        item1.mTitle = "Tours";
        item1.mHasCheckbox = true;
        item1.mCheckboxTitle = "Tour Auto Play";
        mAudioDescriptionModels.add(item1);

        // Vertical and not reversed, so rows appear in list order: the audio description row
        // first, then Tours.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setAdapter(new AudioDescriptionListAdapter());
    }

    /**
     * Raw Adapter type, so onBindViewHolder casts to Holder. onCreateViewHolder only ever returns
     * Holder, so the cast holds.
     */
    private class AudioDescriptionListAdapter extends RecyclerView.Adapter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HolderAudioDescriptionBinding holderBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.holder_audio_description, parent, false);
            return new Holder(holderBinding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ((Holder) holder).bind(mAudioDescriptionModels.get(position));
        }

        @Override
        public int getItemCount() {
            return mAudioDescriptionModels.size();
        }

        private class Holder extends ViewHolder {
            private HolderAudioDescriptionBinding mBinding;

            public Holder(HolderAudioDescriptionBinding binding) {
                super(binding.getRoot());
                this.mBinding = binding;
            }

            /**
             * Hands the model to the binding for the layout's expressions. It then hides the
             * description view when the text is null or empty, since TextUtils.isEmpty covers
             * both; for the Tours row that collapses the description.
             */
            public void bind(AudioDescriptionModel model) {
                mBinding.setModel(model);
                if (TextUtils.isEmpty(model.getDescription())) {
                    mBinding.tvDescription.setVisibility(GONE);
                }
                // A listener is attached only when the row has a checkbox and supplies one. The
                // Tours row is skipped because its listener is null.
                if (model.isHasCheckbox() && model.mOnCheckedChangeListener != null) {
                    mBinding.checkbox.setOnCheckedChangeListener(model.mOnCheckedChangeListener);
                }
            }

        }
    }

    /**
     * Non-static inner class, so each model keeps a reference to its enclosing list. init writes
     * the private fields directly, and the holder reads values through these getters.
     */
    public class AudioDescriptionModel {

        private String mTitle;
        private boolean mHasCheckbox = false;
        private boolean mIsCheckboxSelected = false;
        private String mCheckboxTitle;
        /**
         * The action button fields are never set in init, so both rows report false and a null
         * title.
         */
        private boolean mHasActionButton = false;
        private String mActionButtonTitle;
        private String mDescription;
        private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

        public boolean isHasCheckbox() {
            return mHasCheckbox;
        }

        public boolean isCheckboxSelected() {
            return mIsCheckboxSelected;
        }

        public boolean isHasActionButton() {
            return mHasActionButton;
        }

        public String getActionButtonTitle() {
            return mActionButtonTitle;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getCheckboxTitle() {
            return mCheckboxTitle;
        }

        public String getDescription() {
            return mDescription;
        }
    }
}
