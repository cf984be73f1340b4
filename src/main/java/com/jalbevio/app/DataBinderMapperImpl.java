/*
 * Maps layout resource ids to generated data binding classes, and maps them back. A static table
 * turns each R.layout id into a private code from 1 to 13. getDataBinder switches on that code and
 * checks the root view's tag before it builds the matching BindingImpl. getLayoutId goes the other
 * way, from a tag string to the R.layout id, and convertBrIdToString names binding variable ids.
 * collectDependencies gives the data binding library one more mapper, from the base adapters
 * library, for layouts this table does not hold.
 */
package com.jalbevio.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbevio.app.databinding.ActivityNewsDetailsBindingImpl;
import com.jalbevio.app.databinding.ActivityStadiumDetailsBindingImpl;
import com.jalbevio.app.databinding.DesignAllNewsBindingImpl;
import com.jalbevio.app.databinding.DesignAllStadiumBindingImpl;
import com.jalbevio.app.databinding.DesignAllWriterTopicsBindingImpl;
import com.jalbevio.app.databinding.FragmentAllNewsBindingImpl;
import com.jalbevio.app.databinding.FragmentAllStadiumBindingImpl;
import com.jalbevio.app.databinding.FragmentAllWriterTopicsBindingImpl;
import com.jalbevio.app.databinding.FragmentFollowLeaguesBindingImpl;
import com.jalbevio.app.databinding.FragmentFollowTeamsBindingImpl;
import com.jalbevio.app.databinding.FragmentMainLandingBindingImpl;
import com.jalbevio.app.databinding.FragmentProfileBindingImpl;
import com.jalbevio.app.databinding.FragmentWriterTopicDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * means the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYNEWSDETAILS = 1;

  private static final int LAYOUT_ACTIVITYSTADIUMDETAILS = 2;

  private static final int LAYOUT_DESIGNALLNEWS = 3;

  private static final int LAYOUT_DESIGNALLSTADIUM = 4;

  private static final int LAYOUT_DESIGNALLWRITERTOPICS = 5;

  private static final int LAYOUT_FRAGMENTALLNEWS = 6;

  private static final int LAYOUT_FRAGMENTALLSTADIUM = 7;

  private static final int LAYOUT_FRAGMENTALLWRITERTOPICS = 8;

  private static final int LAYOUT_FRAGMENTFOLLOWLEAGUES = 9;

  private static final int LAYOUT_FRAGMENTFOLLOWTEAMS = 10;

  private static final int LAYOUT_FRAGMENTMAINLANDING = 11;

  private static final int LAYOUT_FRAGMENTPROFILE = 12;

  private static final int LAYOUT_FRAGMENTWRITERTOPICDETAILS = 13;

  /**
   * Sized for the 13 layouts; the keys are R.layout ids and the values are the codes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Filled once when the class loads. A new layout needs an entry here, a new constant, a switch
    // case and an InnerLayoutIdLookup entry, or getDataBinder falls through to null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_details, LAYOUT_ACTIVITYNEWSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stadium_details, LAYOUT_ACTIVITYSTADIUMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_all_news, LAYOUT_DESIGNALLNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_all_stadium, LAYOUT_DESIGNALLSTADIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_all_writer_topics, LAYOUT_DESIGNALLWRITERTOPICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_news, LAYOUT_FRAGMENTALLNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_stadium, LAYOUT_FRAGMENTALLSTADIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_writer_topics, LAYOUT_FRAGMENTALLWRITERTOPICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_leagues, LAYOUT_FRAGMENTFOLLOWLEAGUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_teams, LAYOUT_FRAGMENTFOLLOWTEAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_landing, LAYOUT_FRAGMENTMAINLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_writer_topic_details, LAYOUT_FRAGMENTWRITERTOPICDETAILS);
  }

  /**
   * Builds the binding for one root view. For example, R.layout.fragment_profile looks up code 12,
   * the view tag must equal "layout/fragment_profile_0", and a FragmentProfileBindingImpl is
   * returned; an id not in the table gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id missing from the table gives code 0 and skips straight to the null return at the
    // end.
    if(localizedLayoutId > 0) {
      // A null tag throws instead of returning null, because the layout id has already matched an
      // entry in this mapper's table.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one string its layout may carry. If the layout id
      // matched but the tag differs, an IllegalArgumentException is thrown that names the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNEWSDETAILS: {
          if("layout/activity_news_details_0".equals(tag)) {
            return new ActivityNewsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTADIUMDETAILS: {
          if("layout/activity_stadium_details_0".equals(tag)) {
            return new ActivityStadiumDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stadium_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DESIGNALLNEWS: {
          if("layout/design_all_news_0".equals(tag)) {
            return new DesignAllNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_all_news is invalid. Received: " + tag);
        }
        case  LAYOUT_DESIGNALLSTADIUM: {
          if("layout/design_all_stadium_0".equals(tag)) {
            return new DesignAllStadiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_all_stadium is invalid. Received: " + tag);
        }
        case  LAYOUT_DESIGNALLWRITERTOPICS: {
          if("layout/design_all_writer_topics_0".equals(tag)) {
            return new DesignAllWriterTopicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_all_writer_topics is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLNEWS: {
          if("layout/fragment_all_news_0".equals(tag)) {
            return new FragmentAllNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLSTADIUM: {
          if("layout/fragment_all_stadium_0".equals(tag)) {
            return new FragmentAllStadiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_stadium is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLWRITERTOPICS: {
          if("layout/fragment_all_writer_topics_0".equals(tag)) {
            return new FragmentAllWriterTopicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_writer_topics is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWLEAGUES: {
          if("layout/fragment_follow_leagues_0".equals(tag)) {
            return new FragmentFollowLeaguesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_leagues is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWTEAMS: {
          if("layout/fragment_follow_teams_0".equals(tag)) {
            return new FragmentFollowTeamsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_teams is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINLANDING: {
          if("layout/fragment_main_landing_0".equals(tag)) {
            return new FragmentMainLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWRITERTOPICDETAILS: {
          if("layout/fragment_writer_topic_details_0".equals(tag)) {
            return new FragmentWriterTopicDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_writer_topic_details is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from the table, since every listed code either
    // returns a binding or throws.
    return null;
  }

  /**
   * Variant that takes several root views. A null or empty array gives null, and only the first
   * view's tag is checked, with the same null-tag error.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so every layout, known or not, reaches the null return below
      // once a tag is present.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag to its R.layout id. A null or unknown tag returns 0; for example,
   * "layout/fragment_profile_0" gives R.layout.fragment_profile.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The boxed Integer is null for an unknown tag and is unboxed only after the check, so an
    // unknown tag returns 0 and cannot raise a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id. Only 0 is known and gives "_all"; any other id returns null,
   * because SparseArray.get is called here without a default.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns one extra mapper, the base adapters one, for the data binding library to consult as
   * well; the list is built anew on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Its table is filled the first time convertBrIdToString touches this nested class, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keyed by tag string, this is the reverse of INTERNAL_LAYOUT_ID_LOOKUP. Each key must equal the
   * tag string that getDataBinder compares for the same layout, or the two directions disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_news_details_0", R.layout.activity_news_details);
      sKeys.put("layout/activity_stadium_details_0", R.layout.activity_stadium_details);
      sKeys.put("layout/design_all_news_0", R.layout.design_all_news);
      sKeys.put("layout/design_all_stadium_0", R.layout.design_all_stadium);
      sKeys.put("layout/design_all_writer_topics_0", R.layout.design_all_writer_topics);
      sKeys.put("layout/fragment_all_news_0", R.layout.fragment_all_news);
      sKeys.put("layout/fragment_all_stadium_0", R.layout.fragment_all_stadium);
      sKeys.put("layout/fragment_all_writer_topics_0", R.layout.fragment_all_writer_topics);
      sKeys.put("layout/fragment_follow_leagues_0", R.layout.fragment_follow_leagues);
      sKeys.put("layout/fragment_follow_teams_0", R.layout.fragment_follow_teams);
      sKeys.put("layout/fragment_main_landing_0", R.layout.fragment_main_landing);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_writer_topic_details_0", R.layout.fragment_writer_topic_details);
    }
  }
}
