package app.clean.image;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.gallery.model.Album;

/**
 * One scan's photos by kind, handed from a scan to the screens that list them. The path maps are
 * keyed by set: each value holds the paths of one set of similar (or identical) photos.
 */
public class CleanData {
    /** The deep scan's photos outside the similar and duplicate sets, or its screenshots. */
    public ArrayList<File> files = new ArrayList<>();
    public HashMap<String, ArrayList<String>> similarPhotos = new HashMap<>();
    public HashMap<String, ArrayList<String>> duplicateImages = new HashMap<>();
    public ArrayList<File> blurryPhotos = new ArrayList<>();
    public ArrayList<File> screenshots = new ArrayList<>();
    public ArrayList<File> duplicatePhotos = new ArrayList<>();
    public HashMap<String, ArrayList<String>> sortedPhotos = new HashMap<>();
    public ArrayList<File> largePhotos = new ArrayList<>();
    public ArrayList<Album> albums = new ArrayList<>();

    public void setAlbums(ArrayList<Album> albums) {
        this.albums = albums;
    }

    public boolean isEmpty() {
        return files.isEmpty() && similarPhotos.isEmpty() && duplicateImages.isEmpty()
                && blurryPhotos.isEmpty() && screenshots.isEmpty() && duplicatePhotos.isEmpty()
                && sortedPhotos.isEmpty() && largePhotos.isEmpty() && albums.isEmpty();
    }
}
