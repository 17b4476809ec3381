/*
 * Runs the stored query through hl.b against the dao's database and reads the cursor in two
 * passes. The first pass builds three l7 collections keyed by location_gid, one each for themes,
 * characters and collectables. They are handed to the dao's loadThemes, loadCharactersWithSkins
 * and loadCollectables. The second pass reads only the first row into a LocationWithCollectables,
 * attaching the three lists stored under that row's gid. It returns null when the cursor has no
 * rows, and the cursor is closed in every case.
 */
package app.core;

import android.database.Cursor;

import com.fensalix.waterapp.data.db.entity.CharacterWithSkin;
import com.fensalix.waterapp.data.db.entity.CollectableEntity;
import com.fensalix.waterapp.data.db.entity.LocationEntity;
import com.fensalix.waterapp.data.db.entity.LocationWithCollectables;
import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.core.hl;
import app.core.l7;
import androidx.room.util.CursorUtil;
import app.core.xk;

public class LocationCollectablesCallable implements Callable<LocationWithCollectables>
{
	/**
	 * The dao whose database field is queried and whose load methods receive the grouped
	 * collections.
	 */
	public final RoomLocationDao database; 
	public final xk query;
  
  public LocationCollectablesCallable(RoomLocationDao database, xk query)
  {
	    this.database = database;
	    this.query = query;
  }
  
  /**
   * Runs only when the garbage collector finalizes this object, so it has no fixed order relative
   * to call().
   */
  public void finalize()
  {
    this.query.C();
  }
  
  public LocationWithCollectables call()
    throws Exception
  {
	// The cursor opened here is closed in the finally block, whether building the result succeeds
	// or throws.
	Cursor cursor = hl.b(this.database.database, this.query, true, null);
    try
    {
      // Each lookup throws if the query result lacks that column, so a renamed column fails here
      // rather than reading a wrong index.
      int gid = CursorUtil.getColumnIndexOrThrow(cursor, "location_gid");
      int isPremiumRequired = CursorUtil.getColumnIndexOrThrow(cursor, "location_is_premium_required");
      int isUnlocked = CursorUtil.getColumnIndexOrThrow(cursor, "location_is_unlocked");
      int isSeen = CursorUtil.getColumnIndexOrThrow(cursor, "location_is_seen");
      int prefix = CursorUtil.getColumnIndexOrThrow(cursor, "location_prefix");
      int imageScale = CursorUtil.getColumnIndexOrThrow(cursor, "location_image_scale");
      int bannerColor = CursorUtil.getColumnIndexOrThrow(cursor, "location_banner_color");
      int bannerBackgroundColor = CursorUtil.getColumnIndexOrThrow(cursor, "location_banner_background_color");
      int collectableBackgroundColor = CursorUtil.getColumnIndexOrThrow(cursor, "location_collectable_background_color");
      // The three collections are filled in parallel, so every gid seen in the cursor gets an
      // entry in all three.
      l7<ArrayList<ThemeEntity>> themesByLocation = new l7(10);
      l7<ArrayList<CharacterWithSkin>> charactersByLocation = new l7(10);
      l7<ArrayList<CollectableEntity>> collectablesByLocation = new l7(10);
      while (cursor.moveToNext())
      {
        long loc = cursor.getLong(gid);
        
        // When e returns null for this gid, a new empty list is stored under it with k; a gid
        // repeated across rows reuses its first list.
        ArrayList thisArray = themesByLocation.e(loc);
        if (thisArray == null)
        {
          thisArray = new ArrayList();
          themesByLocation.k(loc, thisArray);
        }
        
        loc = cursor.getLong(gid);
        
        thisArray = charactersByLocation.e(loc);
        if (thisArray == null)
        {
          thisArray = new ArrayList();
          charactersByLocation.k(loc, thisArray);
        }
        
	    loc = cursor.getLong(gid);
	        
        thisArray = collectablesByLocation.e(loc);
        if (thisArray == null)
        {
        	thisArray = new ArrayList();
          collectablesByLocation.k(loc, thisArray);
        }
      }
      // Rewinds to before the first row after the grouping pass.
      cursor.moveToPosition(-1);
      // The lists must already be registered by gid before these calls, which is why the grouping
      // pass runs first.
      this.database.loadThemes(themesByLocation);
      this.database.loadCharactersWithSkins(charactersByLocation);
      this.database.loadCollectables(collectablesByLocation);
      
      LocationWithCollectables locationWithCollectables;
      // Only the first row becomes the result; later rows only contributed gids to the grouping
      // pass.
      if (cursor.moveToFirst())
      {
        LocationEntity location;
        ArrayList<ThemeEntity> themes;
        ArrayList<CharacterWithSkin> characters;
        ArrayList<CollectableEntity> collectables;
        // a row whose location columns are all null has no location
        if (cursor.isNull(gid)
            && cursor.isNull(isPremiumRequired)
            && cursor.isNull(isUnlocked)
            && cursor.isNull(isSeen)
            && cursor.isNull(prefix)
            && cursor.isNull(imageScale)
            && cursor.isNull(bannerColor)
            && cursor.isNull(bannerBackgroundColor)
            && cursor.isNull(collectableBackgroundColor))
        {
         	location = null;
        }
        else
        {
          location = new LocationEntity();
          location.setGid(cursor.getLong(gid));
          // Booleans are stored as integers: 1 gives true, 0 gives false, and any other non-zero
          // value also gives true.
          location.setPremiumRequired(cursor.getInt(isPremiumRequired) != 0);
          location.setUnlocked(cursor.getInt(isUnlocked) != 0);
          location.setSeen(cursor.getInt(isSeen) != 0);
          location.prefix = cursor.getString(prefix);
          location.setImageScale(cursor.getInt(imageScale));
          location.setBannerColor(cursor.getString(bannerColor));
          location.setBannerBackgroundColor(cursor.getString(bannerBackgroundColor));
          location.setCollectableBackgroundColor(cursor.getString(collectableBackgroundColor));
        }
        
        // Lists are looked up by the first row's gid even when location is null, and a missing
        // entry becomes a new empty list, so the result never carries null lists.
        themes = (ArrayList)themesByLocation.e(cursor.getLong(gid));
        
        if (themes == null)
            themes = new ArrayList<ThemeEntity>();
        
        characters = (ArrayList)charactersByLocation.e(cursor.getLong(gid));
        
        if (characters == null)
            characters = new ArrayList<CharacterWithSkin>();
        
        collectables = (ArrayList)collectablesByLocation.e(cursor.getLong(gid));
        
        if (collectables == null)
        	collectables = new ArrayList<CollectableEntity>();
        
        locationWithCollectables = new LocationWithCollectables(location, themes, characters, collectables);
      }
      else
      {
    	  locationWithCollectables = null;
      }
      return locationWithCollectables;
    }
    finally
    {
      cursor.close();
    }
  }
}
