/*
 * Shows a single row holding a fixed heading and the given transcript text, reusing
 * SiteDetailsAdapter's audio-description holder and layout. getItemCount is fixed at one, so the
 * only bound position is 0 and a single view type serves it.
 */
package gov.fendabex.browser.ui.home.homepages.tourmap;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.HolderSiteDetailsAudioDescriptionsSectionBinding;
import gov.fendabex.browser.ui.home.homepages.sitedetails.SiteDetailsAdapter;

/**
 * Transcription text adapter for showing media description full text for site.
 */
public class TranscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private String mText;

	public TranscriptionAdapter(String text) {
		this.mText = text;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// The row is inflated unattached, as RecyclerView attaches item views itself.
		HolderSiteDetailsAudioDescriptionsSectionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.holder_site_details_audio_descriptions_section, parent, false);
		return new SiteDetailsAdapter.AudioDescriptionsHolder(binding);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((SiteDetailsAdapter.AudioDescriptionsHolder) holder).bind("Audio Description", mText);
	}

	@Override
	public int getItemCount() {
		return 1;
	}
}
