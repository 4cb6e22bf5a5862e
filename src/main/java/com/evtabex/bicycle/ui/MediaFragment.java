/*
 * Shows media on two pages of a ViewFlipper: child 0 is a grid of folders and child 1 is a grid of
 * one folder's photos. The fragment owns the shared state (folders, medias, mediaCache,
 * currentFolder, mode) that its adapters, listeners and tasks read and change directly. Tasks fill
 * the lists, then call notifyDataSetChanged and showFolders or showPhotos. mode 2 limits the
 * fragment to the "local" folder, and mode 1 or the local folder turns photo taps into selection
 * for upload.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.SlideAnimations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaFragment extends BaseNetFragment {

	LayoutInflater	inflater;
	private ViewFlipper	flipper;
	private GridView folderGrid;
	private GridView photoGrid;
	/**
	 * Folder maps from MediaManager.listDirectory, filled by LoadFoldersTask.
	 */
	List folders = new ArrayList();
	/**
	 * Starting cover size in pixels until onCreateView recomputes it. FolderAdapter puts these
	 * values into thumbnail URLs, and the column count divides by coverWidth.
	 */
	int coverWidth = 100;
	int coverHeight = 80;
	/**
	 * Name of the folder shown on the photo page, and its key in mediaCache; "local" means device
	 * media.
	 */
	String currentFolder;
	/**
	 * Items of the open folder, filled by copying from the cached list rather than sharing it, so
	 * a delete must remove the item from both.
	 */
	List medias = new ArrayList();
	FolderAdapter folderAdapter;
	PhotoAdapter photoAdapter;
	/**
	 * 0 by default. 2 opens straight into local media and turns off folder loading and the back
	 * step to folders. 1 makes photo taps select items.
	 */
	int mode = 0;
	/**
	 * Maps a folder name to the List of Media loaded for it.
	 */
	Map mediaCache = new HashMap();
	View bottomBar;
	/**
	 * Kept so onResume can tell whether a folder load is still running.
	 */
	LoadFoldersTask loadTask;
	
	private View photoPage;
	private View folderPage;
	
	final void showPhotos(){
		flipper.setInAnimation(SlideAnimations.inFromRightAnimation());
		flipper.setOutAnimation(SlideAnimations.outToLeftAnimation());
		// Index 1 is photoPage, the second view added in onCreateView.
		flipper.setDisplayedChild(1);
	}
	
	final void showFolders(){
		flipper.setInAnimation(SlideAnimations.inFromLeft());
		flipper.setOutAnimation(SlideAnimations.outToRight());
		flipper.setDisplayedChild(0);
	}
	
	/**
	 * Sets mode; it must be called before onCreateView for mode 2 to pick the local folder there.
	 */
	public final void showWarningResource(int resource_id) {
		this.mode = resource_id;
	}

	// While the photo page is shown, going back returns to the folder list
	@Override
	public final boolean shouldSkipNetCheck(){
		if (mode!=2 && flipper!=null && flipper.getDisplayedChild()==1){
			showFolders();
			return true;				
		} else {
			return super.shouldSkipNetCheck();
		}
	}

	/**
	 * Collects the items whose selected flag is set, in display order. The result is a new list,
	 * so clearing medias later does not empty it.
	 */
	public final List getSelectedMedias() {
		List ing_list = new ArrayList();
		for(Media media: (List<Media>) medias){
			if(media.isSelected()) ing_list.add(media);
		}
		return ing_list;
	}
	

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		
		View view = inflater.inflate(R.layout.fragment_media, null);
		flipper = (ViewFlipper) view.findViewById(R.id.flipper);
 		
    	folderPage = inflater.inflate(R.layout.include_gridview, null);
    	coverWidth = GraphUiHelper.dpToPx(getActivity(), 80);
    	coverHeight = GraphUiHelper.dpToPx(getActivity(), 60);
    	folderGrid = (GridView)folderPage.findViewById(R.id.GridView);
    	folderGrid.setGravity(Gravity.CENTER);
    	folderGrid.setHorizontalSpacing(GraphUiHelper.dpToPx(getActivity(), 5));
    	folderGrid.setVerticalSpacing(GraphUiHelper.dpToPx(getActivity(), 5));
    	
    	DisplayMetrics dm = getResources().getDisplayMetrics();
		int padddingleft = folderGrid.getPaddingLeft();
		int paddingright = folderGrid.getPaddingRight();
		// A fixed 20 px allowance for spacing, taken off the width before dividing into columns.
		int horizontal_padding = 10 + 5 * 2;
		int columsWidth = (dm.widthPixels - padddingleft - paddingright - horizontal_padding) ;
		
    	// Integer division gives whole columns: on a 1080 px wide screen with no grid padding and
    	// a 240 px cover, (1080 - 20) / 240 = 4.
    	folderGrid.setNumColumns(columsWidth / coverWidth);
    	folderAdapter = new FolderAdapter(this);
    	folderGrid.setAdapter(folderAdapter);
		
    	flipper.addView(folderPage);
    	folderGrid.setOnItemClickListener(new FolderItemClickListener(this));
    	
    	photoPage = inflater.inflate(R.layout.photo_gridview, null);
    	bottomBar = photoPage.findViewById(R.id.bar_ll);
    	View upload = bottomBar.findViewById(R.id.btUpload);
    	upload.setOnClickListener(new MediaUploadClickListener(this));
    	coverWidth = GraphUiHelper.dpToPx(getActivity(), 80);
    	coverHeight = GraphUiHelper.dpToPx(getActivity(), 60);
    	photoGrid = (GridView)photoPage.findViewById(R.id.GridView);
    	photoGrid.setGravity(Gravity.CENTER);
    	photoGrid.setHorizontalSpacing(GraphUiHelper.dpToPx(getActivity(), 5));
    	photoGrid.setVerticalSpacing(GraphUiHelper.dpToPx(getActivity(), 5));
    	// The photo grid reuses the column count computed for the folder grid.
    	photoGrid.setNumColumns(columsWidth / coverWidth);
    	
    	photoAdapter = new PhotoAdapter(this);
    	photoGrid.setAdapter(photoAdapter);
    	flipper.addView(photoPage);
    	photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
    	photoGrid.setOnItemLongClickListener(new MediaDeleteLongClickListener(this));
    	
    	// In mode 2 the folder page is skipped. Cached local media is shown at once; otherwise
    	// LoadMediaTask fetches it and then shows it.
    	if (mode == 2){
    		currentFolder = "local";
    		if (mediaCache.containsKey(currentFolder)){
    			medias.clear();
    			medias.addAll((Collection)mediaCache.get(currentFolder));
    			photoAdapter.notifyDataSetChanged();
    			showPhotos();
    		} else {
    			new LoadMediaTask(this, currentFolder).execute();
    		}
    	} else {
    		showFolders();
    	}
		return view;
	}
	
	@Override
	public final void onResume(){
		super.onResume();
		try {
			// Folders are loaded only outside mode 2, only while none have been loaded, and never
			// while an earlier load is still running, so coming back to the fragment does not
			// duplicate the list.
			if (mode != 2 && folders.size()==0 && (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)){
				loadTask = new LoadFoldersTask(this);
				loadTask.execute();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
}
