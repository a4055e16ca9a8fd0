/*
 * Coordinates disc playback, stored viewer state and on-screen menu features. It passes playback,
 * stream, PiP, angle and gain requests to the disc navigator and player controls, reads and writes
 * player registers, and keeps per-playlist audio, subtitle, chapter and resume values in a
 * persistent property store. Bookmarks live in one helper per playlist, each with its own file
 * beside that store. Media events are queued by the synchronized call_ methods and run one per
 * proceedActionQueue call. saveStorage writes media state and, once allowed, the segment,
 * assembly, feature and handler states that resumeDisc reads back to rebuild the menu and resume
 * playback.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.commands.ActivatePartCommand;
import com.hdcookbook.grin.features.Assembly;
import com.hdcookbook.grin.features.Clipped;
import com.hdcookbook.grin.features.Fade;
import com.hdcookbook.grin.features.FixedImage;
import com.hdcookbook.grin.features.InterpolatedModel;
import com.hdcookbook.grin.features.Text;
import com.hdcookbook.grin.input.RCHandler;
import com.hdcookbook.grin.input.VisualRCHandler;

import java.awt.AlphaComposite;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.media.Control;
import javax.media.Player;
import javax.tv.service.SIManager;
import javax.tv.service.Service;
import javax.tv.service.selection.ServiceContextFactory;

import org.bluray.media.AngleControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;
import org.bluray.ti.selection.TitleContext;

/**
 * Most navigator, register and show calls are wrapped in catch-all blocks. A failure therefore
 * yields a default value or no action rather than an exception. Setters quietly do nothing when
 * the target control or feature is absent.
 */
public class MediaManagement 
{
  private MediaManagement manager = this;
  /**
   * General-purpose register that records the sound-effect mode written by setSoundState, either
   * MARKER_ON or MARKER_OFF. clearGPR stops just below this number.
   */
  private final static int GPR_SFX       = 4001;
  private final static int GPR_3D        = 4003;
  /**
   * Register read by initGetTopMenu. awaitSelectTitle writes 0xFFFF here while a title switch is
   * under way and the reached title once it ends.
   */
  private final static int GPR_TOP_MENU  = 4005;
  /**
   * Player status registers read as the current title by awaitSelectTitle and as the current
   * chapter by saveMediaState and startMenuPlaylistIfNeeded.
   */
  final static int PSR_TITLE         =  4;
  final static int PSR_CHAPTER       =  5;
  private final static int GPR_STREAMS      = 1000;
  private final static int GPR_RESUME_UPPER = 2000;
  private final static int GPR_RESUME_LOWER = 3000;
  /**
   * Upper bound for playlist numbers. Larger numbers are clamped to it before they index
   * subtitlesOn or build storage keys, and getPlaylistID reports anything above it as -1.
   */
  private final static int MAX_BDID        = 1000;
  /**
   * Chapters outside 0..8191 are replaced wherever chapters are read or saved: by 0, or by the
   * last mark plus one when read from the register.
   */
  private final static int MAX_CHAPTERS    = 8191;
  private final static int MASK_AUDIO      = 0xFF;
  private final static int MASK_SUBTITLE   = 0xFF00;
  private final static int MASK_CHAPTER    = 0x1FFF0000;
  private final static int MASK_SUB_ON     = 0x40000000;
  private final static long MASK_LOW       = 0x00000000FFFFFFFFL;
  private final static long MASK_LONG      = 0x0000000100000000L;
  /**
   * The value initGetTopMenu looks for in GPR_TOP_MENU. It is numerically the same as MARKER_OFF,
   * but the two are used in different registers.
   */
  private final static int MARKER_TOP_MENU = 5;
  /**
   * Serves as the sound-on register value and as the default start mark. After playVideo consumes
   * a one-shot mark, the next start is at mark 0.
   */
  private final static int MARKER_ON       = 0;
  private final static int MARKER_OFF      = 5; 
  private final static int MARKER_2D = 2;
  private final static int MARKER_3D = 3;
  /**
   * Sentinel for startPlayMark. With it, playVideo and playVideoAt resume from the stored time
   * instead of starting at a mark.
   */
  private final static int MARKER_RESUME = -1;
  private final static int IN_PREFETCH =  10;  
  
  /**
   * Results of getRateIndex below the rewindRates ladder. It gives -1 when the rate magnitude
   * times 100 rounds below 5, and 0 for magnitudes from there up to 1x.
   */
  private final static int IDX_RATE_PAUSE = -1;
  private final static int IDX_RATE_PLAY  =  0;
  /**
   * Key prefixes in the property store. Per-playlist values append the playlist number (e.g.
   * audio_9, resume_9, chapter_9), and handler entries append a running index from 0.
   */
  private final static String S_RESUME    = "resume_";
  private final static String S_AUDIO     = "audio_";
  private final static String S_SUBTITLE  = "subtitle_";
  private final static String S_SUB_ON    = "sub_on_";
  private final static String S_CHAPTER   = "chapter_";
  private final static String S_PLAYLIST  = "playlist";
  private final static String S_SEGMENT   = "segment";
  private final static String S_ASSEMBLY  = "assembly";
  private final static String S_FEATURE   = "feature";
  private final static String S_MODE3D    = "mode_3d";
  private final static String S_MODESFX   = "mode_sfx";
  private final static String S_HANDLERS  = "handlers";
  private final static String S_HANDLER   = "handler_";
  private final static String S_HANDSTATE = "handlerstate_";
  
  
  
  /**
   * Show in which segments, features and remote-control handlers are looked up by name throughout.
   */
  private final Show show;
  private final MenuDirector director;
  private final MenuDiscNavigator discNavigator;
  private MediaListener mediaListener = null;
  /**
   * Single register accessor used for both general-purpose and player status registers.
   */
  private final RegisterAccess registers = RegisterAccess.getInstance();
  /**
   * Persistent key-value store at propertyPath. Every read and store helper goes through it and
   * falls back to a default on failure.
   */
  private final PropertyHelper propManager;
  /**
   * Snapshot of visual handler states taken by storeRCHandlers, two properties per handler, which
   * saveStorage copies into the persistent store.
   */
  private final Properties propHandlers = new Properties();
  /**
   * ClipAnimator list stepped by animateClipping and emptied every time a segment is activated.
   */
  private final ArrayList clippingAnimators = new ArrayList();
  /**
   * FIFO of QueueItem events. It is touched only inside this object's monitor, by the call_
   * methods, getItemFromQueue and the top-menu clear.
   */
  private final ArrayList callQueue = new ArrayList();
  /**
   * Subtitle-enabled flag per playlist number 0..MAX_BDID, held in memory. The matching stored
   * copy lives under the sub_on_ keys.
   */
  private final boolean[] subtitlesOn = new boolean[MAX_BDID + 1];
  private AngleControl angleControl = null;
  private PiPControl pipControl = null;
  private PrimaryGainControl primaryGainControl = null;
  private SecondaryGainControl secondaryGainControl = null;
  /**
   * Sticky once true. It is set by setXletDead or by the first isXletDestroying call that sees the
   * navigator report destruction.
   */
  private boolean isDead = false;
  /**
   * Source frame size remembered by the first scaleVideoSize call, which scaleBack maps back onto
   * itself. Defaults to 1920x1080.
   */
  private int scaleSourceWidth  = 1920;
  private int scaleSourceHeight = 1080;
  public boolean scaleON = false;
  /**
   * Gate for playSFX, changed by setSoundState and by initSFX from storage.
   */
  private boolean isSFX_ON = true;




  public int iCmd = -1;
  /**
   * Set true whenever a segment is activated, a title is selected, or a button is activated with
   * notification.
   */
  public boolean menuCalled = true;
  public boolean useReal2D = false;


  /**
   * True once stored properties have been accepted. resumeDisc refuses to continue without it.
   */
  public boolean propsReaded = false;
  /**
   * Computed once in the constructor: true when a stored playlist of 0 or more and a non-empty
   * stored segment are both present.
   */
  public boolean resumeAvailable = false;


  public int ticks = 0;
  /**
   * Counted up by incrementSecond and reset to 0 by resetTicks.
   */
  public int tickSeconds = 0;
  
  /**
   * Cached by getDuration, in nanoseconds (never below 1) and in whole seconds.
   */
  public long duration = 1;
  public long durationInSeconds = 1;
  
  
  /**
   * Last known playlist, 0-based mark and media time in nanoseconds. The start and jump methods
   * update them, and saveMediaState writes them.
   */
  private int lastPlayList = -1;
  private int lastPlayMark = 0;
  private long lastMediaTime = 0;
  /**
   * Names of the segment, assembly and selected feature that saveStorage persists and resumeDisc
   * restores.
   */
  private String strLastSegment = "";
  private String strLastAssembly = "";
  private String strLastFeature = "";
  /**
   * Pending start segment: setStartSegment fills these and activateStartSegment consumes and
   * resets them.
   */
  private String startSegment;
  private int startPlayList = -1;
  private long startTime = -1;
  private boolean doStartSegment = false;
  
  /**
   * When false, saveStorage writes only media state. resumeDisc and the end-of-media handlers for
   * playlists 5, 6 and 8 turn it on.
   */
  private boolean FAllowSaveState = false;
  /**
   * Name of a button queued for automatic activation; empty means none.
   */
  private String strAutoBtn = "";
  private String strIntroSegment = "";
  /**
   * Digits entered so far, parsed by getTrackNumber.
   */
  private String strTrackNumber = "";
  private int resumePlayList = -1;
  /**
   * Resume position in nanoseconds, already reduced by RESUME_DELAY. resumeVideoAt and resumeMedia
   * use it.
   */
  private long resumeTime;  
  private boolean topMenuPressed = false;
  /**
   * One-shot start mark. playVideo and playVideoAt reset it to MARKER_ON before using the old
   * value, so it applies to one call only.
   */
  private int startPlayMark = 0;
  private int mode2D3D = 0;
  /**
   * Starts true, so the first startVideo or playVideoFrom always does a full start. Store_Streams
   * also returns early until a start clears it.
   */
  private boolean forceStartVideo = true;
  /**
   * Playlist remembered by execute_onMediaEnd_PreCache for the later execute_onMediaEndCached
   * call.
   */
  private int onMediaEnd_playlist = 0;
  
  /**
   * Storage path relative to the persistent root; bookmark files extend it with BM_POSTFIX and a
   * playlist number.
   */
  private String propertyPath;
  
  /**
   * Current log indentation, one space per open ==> trace.
   */
  private String debugSpace = " ";
  public boolean suppressLog = false;
  public boolean firstMenuStart = true;
  
  /**
   * Shared by the menu-current and timer helpers. It is keyed by menu name, or by timer name plus
   * .s0, .s1, .m0, .m1, .h0, .h1, and holds the last value shown.
   */
  private HashMap lastValue = new HashMap();
  /**
   * Home coordinates recorded by initButtonNormal and initTimer, which later let parked features
   * move back into place.
   */
  private HashMap positionX = new HashMap();
  private HashMap positionY = new HashMap();
  

        
        public static int CCMV_TRAILER=2;
        public static int CCMV_MOVIE=11;
        public static int CCMV_CONSTANTINFILMLOGOHAUPTFILM=2;
        public static int CCMV_MENU=1;
        public static int CCMV_FSK=1;
        public static int CCMV_COPYRIGHT=2;
        public static int CCMV_CONSTANTINFILMLOGO=2;
        
    
  
  



  private static final boolean AdvancedProject = false;

  
  private static final int MAX_RATE = 7;
  /**
   * Speed ladder 1, 2, 5, 10, 20, 30, 60, 120, filled in the constructor. Index 0 is normal play
   * and MAX_RATE is the top step.
   */
  private final float[] rewindRates = new float[MAX_RATE + 1];
  
  /**
   * Playlist started by startMenuPlaylistIfNeeded. isMenu treats it and playlists 2 to 4 as menu
   * playlists.
   */
  private static final int MENU_PLAYLIST  = 1;
  
  private static final boolean IS_SINGLE_PLAYLIST = false;
  private static final boolean RESET_CLIP = true;
  

  private static final boolean SIGNED = true;

  
  
  
  
  



  
    /**
     * Organisation and application IDs form the first two directory levels of propertyPath.
     */
    private static final String ORG_ID = "7fff5222";
    private static final String APP_ID = "4000";
    public static final int USE_STORAGE = 1;
    
    private static final float REWIND_STEP = 2;
   
    
    /**
     * Last component of propertyPath; bookmark files append BM_POSTFIX and the playlist number to
     * the whole path.
     */
    private static final String STORAGE_NAME = "WrongTurn3UHD-UNCUT";
    /**
     * One second in nanoseconds, subtracted from stored resume times by getResumeTimeReg.
     */
    private static final long RESUME_DELAY = 1000000000L;

  /**
   * Playlists 1 to 4 count as menu playlists. While one is playing, saveMediaState and
   * setLastMediaTime do nothing and chapter queries return stored values. An unknown playlist (-1)
   * is not a menu.
   */
  public boolean isMenu()
  {
    int playlistNumber = getPlaylistID();
    return playlistNumber==MENU_PLAYLIST||playlistNumber==2||playlistNumber==3||playlistNumber==4;
  }
    
  /**
   * checkTopMenu must be true for stored properties to survive construction. Only a top-menu
   * marker found in GPR_TOP_MENU makes the loaded values stay in memory.
   */
  public MediaManagement(Show show, MenuDirector director, MenuDiscNavigator discNavigator, boolean checkTopMenu)
  {
    super();
    if(show==null)
       {
        throw new IllegalArgumentException("show must not be null!");
       }
    if(director==null)
       {
        throw new IllegalArgumentException("director must not be null!");
       }
    if(discNavigator==null)
       {
        throw new IllegalArgumentException("discNavigator must not be null!");
       }
    this.show      = show;
    this.director = director;
    this.discNavigator = discNavigator;
    // The ladder must be in ascending order, because getRateIndex scans it from the top down for
    // the first step the rate reaches.
    this.rewindRates[0] = 1;
    this.rewindRates[1] = 2;
    this.rewindRates[2] = 5;
    this.rewindRates[3] = 10;
    this.rewindRates[4] = 20;
    this.rewindRates[5] = 30;
    this.rewindRates[6] = 60;
    this.rewindRates[7] = 120;
    if(checkTopMenu)
       {
        // Runs before storage is opened, because the load step below depends on topMenuPressed.
        initGetTopMenu();
       }
    try{
       // Builds separator, ORG_ID, separator, APP_ID, separator, STORAGE_NAME. fileExists later
       // prefixes it with the dvb.persistent.root system property.
       this.propertyPath = File.separator + ORG_ID + File.separator + APP_ID + File.separator + STORAGE_NAME;
       }
    catch(Throwable t)
       {
        // Fallback used if reading File.separator throws: the same three parts joined with a
        // double-quote character.
        this.propertyPath = "\"" + ORG_ID + "\"" + APP_ID + "\"" + STORAGE_NAME;
       }
    this.propManager = new PropertyHelper(this.propertyPath);
    if(loadStorage())
      {
       // Loaded values are kept only after a top-menu return. Otherwise they are used once to
       // compute resumeAvailable and then cleared from memory.
       if(topMenuPressed)
         {
          propsReaded = true;
         }
       resumeAvailable = (propManager.getDataInt(S_PLAYLIST, -1) > -1) && (propManager.getData(S_SEGMENT).length() > 0);
       if(!propsReaded)
         {
          propManager.clear();
         }
      }
 
   // Field initializers run before this body, so bookmarks (declared further down) already has 11
   // slots for playlists 0..10. A slot gets a loaded helper only when its file exists; the others
   // are created empty on demand by checkBookmarksExists.
   for(int i = 0; i < bookmarks.length; i++)
       {
        if(fileExists(propertyPath + BM_POSTFIX + i))
           {
            bookmarks[i] = new BookMarkHelper(propertyPath + BM_POSTFIX + i);
            bookmarks[i].readFile();
           }
        else
           {
            bookmarks[i] = null;
           }
       }
  }
  
  
  
  
  
  /**
   * For example, the bookmark file of playlist 9 is propertyPath followed by this postfix and 9.
   */
  private static final String BM_POSTFIX = ".bmk.";
  private final BookMarkHelper[] bookmarks = new BookMarkHelper[11];
  public static final int SD_NOT_USED = 0;
  public static final int SD_ON_RESUME = 1;
  public static final int SD_ON_LOAD = 2;
  /**
   * Event kinds stored in QueueItem.type and dispatched by proceedActionQueue.
   */
  public static final int CALL_START_MENU = 1;
  public static final int CALL_START = 2;
  public static final int CALL_END = 3;
  public static final int CALL_MARK = 4;
  public static final int CALL_TOP_MENU = 5;
  public static final int currentJAR = 0;

  public void setMediaListener(MediaListener mediaListener)
  {
      this.mediaListener = mediaListener;
  }

  /**
   * Indents nested traces. A line starting with <== first removes one space, and a line starting
   * with ==> adds one after printing, so entry and exit lines align. The indentation never drops
   * below empty, and the thread name ends each line.
   */
  public void showLog(String str)
  {
   if(suppressLog)
     {
      return;
     }
   if(str.startsWith("<=="))
     {
      if(debugSpace.length()>0)
        {
         debugSpace = debugSpace.substring(0, debugSpace.length()-1);
        }
     }
   System.out.println(debugSpace + str + "   ... " + Thread.currentThread().getName());
   if(str.startsWith("==>"))
     {
      debugSpace = debugSpace + " ";
     }
  }


  public void showException(Throwable t)
  {
   t.printStackTrace();
  }

  public void setXletDead()
  {
       this.isDead = true;
  }

  /**
   * Once the navigator reports destruction, the answer is cached in isDead and later calls return
   * true without asking. A query that throws counts as not destroying.
   */
  public boolean isXletDestroying()
  {
   if(this.isDead)
     {
      return true;
     }
   boolean result = false;
   try
      {
       result = this.discNavigator.isXletDestroying();
      }
   catch(Throwable t)
      {
      }
   if(result)
     {
      this.isDead = true;
     }
   return result;
  }


  /**
   * Scans the controls of the navigator's current player and caches each of the four recognised
   * types. Cached controls stay when a player lacks that type. With no player it returns at once,
   * so the *Assigned helpers retry on each call until a control appears.
   */
  private void getPlayerControls()
  {
   try
     {
      Player player = this.discNavigator.player;
      if(player==null)
        {
         return;
        }
      Control c[] = player.getControls();
      for (int i=0; i < c.length; i++)
          {
           Control cO = c[i];
           // An else-if chain: a control matching more than one of these types is cached only
           // under the first match in this order.
           if (cO instanceof AngleControl)
           {
               angleControl = (AngleControl)cO;
           }
           else if (cO instanceof PiPControl)
           {
               pipControl = (PiPControl)cO;
           }
           else if (cO instanceof SecondaryGainControl)
           {
               secondaryGainControl = (SecondaryGainControl)cO;
           }
           else if (cO instanceof PrimaryGainControl)
           {
               primaryGainControl = (PrimaryGainControl)cO;
           }
       }
     }
  catch(Throwable t)
      {
      }
  }

  /**
   * Lazily fetches controls on first use; returns false while the player or this control is
   * missing.
   */
  private boolean angleControlAssigned()
  {
    if (angleControl == null) getPlayerControls();
    return (angleControl != null);
  }
  
  private boolean pipControlAssigned()
  {
    if (pipControl == null) getPlayerControls();
    return (pipControl != null);
  }
  
  private boolean primaryGainControlAssigned()
  {
    if (primaryGainControl == null) getPlayerControls();
    return (primaryGainControl != null);
  }
  
  private boolean secondaryGainControlAssigned()
  {
    if (secondaryGainControl == null) getPlayerControls();
    return (secondaryGainControl != null);
  }


  /**
   * Reads the stored chapter (getChapter with currentToStore true) and turns it into a 0-based
   * mark clamped at 0. Stored chapter 4 gives mark 3, and stored 0 gives 0.
   */
  private void updateLastPlayMark(int lastPlayList)
  {
   lastPlayMark = getChapter(lastPlayList, true) - 1;
   if(lastPlayMark<0) {lastPlayMark = 0;}
  }

  public void setLastSegment(String s)
  {
   strLastSegment = s;
  }

  public void setLastAssembly(String s)
  {
   strLastAssembly = s;
  }
  
  public void setLastFeature(String s)
  {
   strLastFeature = s;
  }
  
 /**
  * Caches the navigator time for saveMediaState with readPSR. It skips menu playlists, so their
  * times never overwrite a movie position.
  */
 public void setLastMediaTime()
 {
       if(isMenu())
         {
          return;
         }
      try
         {
          lastMediaTime = this.discNavigator.getMediaTime();
         }
      catch(Throwable t)
         {
         }
 }

 /**
  * Playlists above MAX_BDID share the key of MAX_BDID; an audio ID outside 0..255 is stored as 1.
  */
 public void saveAudio(int playlistNumber, int audioID)
 {
      if(playlistNumber>MAX_BDID)
        {
         playlistNumber = MAX_BDID;
        }
      if(audioID<0||audioID>255)
        {
         audioID = 1;
        }
      storeData(S_AUDIO + playlistNumber, audioID);
 }

 /**
  * Invalid subtitle IDs are stored as 0. The on flag is stored as the text true or false, which
  * restoreAudioSubtitle compares against.
  */
 public void saveSubtitle(int playlistNumber, int subtitleID, boolean subtitleON)
 {
      if(playlistNumber>MAX_BDID)
        {
         playlistNumber = MAX_BDID;
        }
      if(subtitleID<0||subtitleID>255)
        {
         subtitleID = 0;
        }
      storeData(S_SUBTITLE + playlistNumber, subtitleID);
      storeData(S_SUB_ON + playlistNumber, String.valueOf(subtitleON));
 }

 /**
  * Applies the same clamps as saveAudio and saveSubtitle, then writes all three keys.
  */
 public void saveAudioSubtitle(int playlistNumber, int audioID, int subtitleID, boolean subtitleON)
 {
      if(playlistNumber>MAX_BDID)
        {
         playlistNumber = MAX_BDID;
        }
      if(audioID<0||audioID>255)
        {
         audioID = 1;
        }
      if(subtitleID<0||subtitleID>255)
        {
         subtitleID = 0;
        }
      storeData(S_AUDIO + playlistNumber, audioID);
      storeData(S_SUBTITLE + playlistNumber, subtitleID);
      storeData(S_SUB_ON + playlistNumber, String.valueOf(subtitleON));
 }

 /**
  * Only the playlist is clamped; the chapter is stored as given, with 0 meaning no chapter after
  * resetResumeTime.
  */
 public void saveChapter(int playlistNumber, int chapter)
 {
        if(playlistNumber>MAX_BDID)
          {
           playlistNumber = MAX_BDID;
          }
        storeData(S_CHAPTER + playlistNumber, chapter);
 }

 /**
  * The playlist number is used as given here, with no MAX_BDID clamp, so readers must pass the
  * same number.
  */
 public void saveResumeTime(int playlistNumber, long timeResume)
 {
      storeData(S_RESUME + playlistNumber, timeResume);
 }

/**
 * Saves playlist, chapter and time as reported by the navigator, without streams.
 */
public void saveMediaState()
{
   saveMediaState(-1, -1, -1, true, false);
}

public void saveMediaState(boolean saveAudioSubtitle)
{
    saveMediaState(-1, -1, -1, true, saveAudioSubtitle);
}

public void saveMediaState(int playlistNumber, int chapter, long mediaTime, boolean saveAudioSubtitle)
{
    saveMediaState(playlistNumber, chapter, mediaTime, saveAudioSubtitle, false);
}

/**
 * Resolves each value from its argument when that is non-negative, otherwise from the registers
 * (readPSR) or the navigator. It then writes playlist, chapter, resume time and, if asked, audio
 * and subtitle. Nothing is saved while a menu playlist plays.
 */
public void saveMediaState(int playlistNumber, int chapter, long mediaTime, boolean saveAudioSubtitle, boolean readPSR)
{
    if(isMenu())
      {
       return;
      }
    int iAID = -1;
    int iSID = 0;
    boolean bSubtitle = false;
    if(playlistNumber < 0)
      {
       if(readPSR)
         {
          // PSR 6 is read here as the playlist number, the register alternative to asking the
          // navigator. Values outside 0..MAX_BDID fall back to 0.
          lastPlayList = this.getPSR(6);
         }
       else
         {
          lastPlayList = discNavigator.getPlaylistId();
          }
       if(lastPlayList<0 || lastPlayList > MAX_BDID)
         {
          lastPlayList = 0;
         }
      }
    else
      {
       lastPlayList = playlistNumber;
      }
    storeData(S_PLAYLIST, lastPlayList);
    if(chapter < 0)
      {
       if(readPSR)
         {
          chapter = this.getPSR(PSR_CHAPTER);
          // A register chapter outside 1..MAX_CHAPTERS is replaced by the last mark plus one; last
          // mark 2 gives chapter 3.
          if(chapter < 1 || chapter > MAX_CHAPTERS)
            {
             chapter = lastPlayMark + 1;
            }
         }
       else
         {
          chapter = discNavigatorGetChapterNumber();
         }
       if(chapter<0 || chapter > MAX_CHAPTERS)
         {
          chapter = 0;
         }
      }
    saveChapter(lastPlayList, chapter);
    if(mediaTime < 0)
      {
       // With readPSR the navigator is not asked. The cached lastMediaTime is saved as is, so
       // setLastMediaTime or a start method must have refreshed it.
       if(!readPSR)
         {
          lastMediaTime = discNavigator.getMediaTime();
         }
       if(lastMediaTime < 0) {lastMediaTime = 0; }
      }
    else
      {
       lastMediaTime = mediaTime;
      }
    saveResumeTime(lastPlayList, lastMediaTime);
    if(saveAudioSubtitle)
      {
       if(readPSR)
         {
          // PSR 2 supplies the subtitle stream in its low 12 bits and the display flag in bit 31.
          // PSR 1 is taken whole as the audio ID, and saveAudioSubtitle turns values outside
          // 0..255 into 1.
          int psr2 = this.getPSR(2);
          iAID = this.getPSR(1);
          iSID = psr2 & 0xFFF;
          bSubtitle=(psr2 & 0x80000000) != 0;
         }
       else
         {
          iAID = getCurrentAudioID();
          iSID = getCurrentSubNumber();
          bSubtitle = getCurrentSubState();
         }
       saveAudioSubtitle(lastPlayList, iAID, iSID, bSubtitle);
      }
}

public void saveCurrentResumeTime()
{
      saveMediaState();
}

/**
 * Out-of-range audio numbers become 1 before the navigator is asked; nothing is saved.
 */
public void selectAudio(int audio)
{
      if(audio<0||audio>255)
        {
         audio = 1;
        }
      try
         {
          discNavigator.selectAudio(audio);
         }
      catch(Throwable t)
         {
         }
}

/**
 * 0, or any invalid number (which maps to 0), switches subtitles off. Numbers 1..255 select that
 * stream with display on.
 */
public void selectSubtitle(int subtitle)
{
     if(subtitle<0||subtitle>255)
       {
        subtitle = 0;
       }
     if(subtitle>0)
       {
        selectSubtitle(subtitle, true);
       }
     else
       {
        selectSubtitleState(false);
       }
}

/**
 * Numbers below 1 or above 255 select stream 1.
 */
public void selectSubtitle(int subtitle, boolean on)
{
        if(subtitle<1||subtitle>255)
          {
           subtitle = 1;
          }
        try
           {
            discNavigator.selectSubtitles(on, subtitle);
           }
        catch(Throwable t)
           {
           }
}

public void selectSubtitleState(boolean on)
{
           try
              {
               discNavigator.setSubtitling(on);
              }
           catch(Throwable t)
              {
              }
}

/**
 * Registers the audio stream with the navigator for the playlist and applies it now only if
 * activateMedia is set. It then saves the choice, even when the navigator call threw.
 */
public void selectAudioStream(int playlistNumber, int audioID, boolean activateMedia)
{
 if(playlistNumber>MAX_BDID)
   {
    playlistNumber = MAX_BDID;
   }
 if(audioID<0||audioID>255)
   {
    audioID = 1;
   }
 try
    {
     discNavigator.selectAudioStream(playlistNumber, audioID, activateMedia);
    }
 catch(Throwable t)
    {
    }
    saveAudio(playlistNumber, audioID);
}

/**
 * Subtitles count as enabled by default exactly when a stream other than 0 is given.
 */
public void selectSubtitleStream(int playlistNumber, int subtitleID, boolean activateMedia)
{
   selectSubtitleStream(playlistNumber, subtitleID, (subtitleID>0), activateMedia);
}

/**
 * Stream 0 means no subtitle: the stream is not changed, display is forced off, and 0 with off is
 * saved. Other streams are registered without activation and the in-memory flag is updated; only
 * with activateMedia are stream and display applied at once.
 */
public void selectSubtitleStream(int playlistNumber, int subtitleID, boolean enabledByDefault, boolean activateMedia)
{
       if(playlistNumber>MAX_BDID)
         {
          playlistNumber = MAX_BDID;
         }
       if(subtitleID<0||subtitleID>255)
         {
          subtitleID = 0;
         }
       if(subtitleID==0)
         {
          enabledByDefault = false;
         }
       try
          {
           if(subtitleID!=0)
             {
              discNavigator.selectSubtitleStream(playlistNumber, subtitleID, false);
             }
           subtitlesOn[playlistNumber] = enabledByDefault;
           if(activateMedia)
             {
              if(subtitleID==0)
                {
                 discNavigator.setSubtitling(false);
                }
              else
                {
                 discNavigator.selectSubtitles(enabledByDefault,subtitleID);
                }
             }
          }
       catch(Throwable t)
          {
          }
           saveSubtitle(playlistNumber, subtitleID, enabledByDefault);
}

public void selectAudioSubtitleStream(int playlistNumber,int audioID,int subtitleID, boolean activateMedia)
{
   selectAudioSubtitleStream(playlistNumber, audioID, subtitleID, (subtitleID > 0), activateMedia);
}

/**
 * Follows the same subtitle rules as selectSubtitleStream and adds the audio stream. Here an
 * invalid audio ID becomes 0.
 */
public void selectAudioSubtitleStream(int playlistNumber, int audioID, int subtitleID, boolean enabledByDefault, boolean activateMedia)
{
        if(playlistNumber>MAX_BDID)
          {
           playlistNumber = MAX_BDID;
          }
        if(audioID<0||audioID>255)
          {
           audioID = 0;
          }
        if(subtitleID<0||subtitleID>255)
          {
           subtitleID = 0;
          }
        if(subtitleID==0)
          {
           enabledByDefault = false;
          }
        try
           {
            discNavigator.selectAudioStream(playlistNumber, audioID, activateMedia);
            if(subtitleID!=0)
              {
               discNavigator.selectSubtitleStream(playlistNumber, subtitleID, false);
              }
            subtitlesOn[playlistNumber] = enabledByDefault;
            if(activateMedia)
              {
               if(subtitleID==0)
                 {
                  discNavigator.setSubtitling(false);
                 }
               else
                 {
                  discNavigator.selectSubtitles(enabledByDefault,subtitleID);
                 }
              }
           }
        catch(Throwable t)
           {
           }
            saveAudioSubtitle(playlistNumber, audioID, subtitleID, enabledByDefault);
}

/**
 * Mutes or unmutes the primary audio through the cached gain control, doing nothing while none is
 * found.
 */
public void setMute(boolean value)
{
  if(!primaryGainControlAssigned()) {return;}
  try
     {
      primaryGainControl.setMute(value);
     }
  catch(Throwable t)
     {
     }
}

public void setLevel(float value)
{
  if(!primaryGainControlAssigned()) {return;}
  try
     {
      primaryGainControl.setLevel(value);
     }
  catch(Throwable t)
     {
     }
}

/**
 * Returns 1 when no primary gain control is available or the query throws.
 */
public float getLevel()
{
  float result = 1f;
  if(!primaryGainControlAssigned()) {return result;}
  try
     {
      result = primaryGainControl.getLevel();
     }
  catch(Throwable t)
     {
     }
  return result;
}

public void setDB(float value)
{
  if(!primaryGainControlAssigned()) {return;}
  try
     {
      primaryGainControl.setDB(value);
     }
  catch(Throwable t)
     {
     }
}

/**
 * Returns 1 when no primary gain control is available or the query throws.
 */
public float getDB()
{
  float result = 1f;
  if(!primaryGainControlAssigned()) {return result;}
  try
     {
      result = primaryGainControl.getDB();
     }
  catch(Throwable t)
     {
     }
  return result;
}

/**
 * Re-registers the stored streams of the playlist with the navigator without activating them, and
 * restores the in-memory subtitle flag. Missing numeric keys read as 0. Any flag text other than
 * false counts as on, but subtitle 0 forces it off.
 */
public void restoreAudioSubtitle(int playlistNumber)
{
  if(playlistNumber>MAX_BDID)
    {
     playlistNumber = MAX_BDID;
    }
  int iAudio = readDataInt(S_AUDIO + playlistNumber);
  int iSubtitle = readDataInt(S_SUBTITLE + playlistNumber);
  boolean bOn = !(readData(S_SUB_ON + playlistNumber).equals(String.valueOf(false)));
  if(iSubtitle==0)
    {
     bOn = false;
    }
  try
     {
      discNavigator.selectAudioStream(playlistNumber, iAudio, false);
      if(iSubtitle!=0)
        {
         discNavigator.selectSubtitleStream(playlistNumber, iSubtitle, false);
        }
      subtitlesOn[playlistNumber] = bOn;
     }
  catch(Throwable t)
     {
     }
}

/**
 * When the requested playlist is already current (and positive), it first tries a plain mark jump.
 * A full start happens only if that jump fails.
 */
public void startVideoAt(int playlistNumber, int playMark, int currentNumber)
{
    if(currentNumber > 0 && currentNumber == playlistNumber)
      {
       if(!jumpPlayMark(playMark))
         {
          startVideoAt(playlistNumber, playMark);
         }
      }
    else
      {
       startVideoAt(playlistNumber, playMark);
      }
}

public void startVideoAt(int playlistNumber, int playMark)
{
  // Cleared before the call, so even a failed start ends the forced-start phase.
  forceStartVideo = false;
  try
     {
      discNavigator.startVideoAt(playlistNumber, playMark);
      lastPlayList = playlistNumber;
      lastPlayMark = playMark;
     }
  catch(Throwable t)
     {
     }
}

/**
 * Starts a playlist at a mark, but when that playlist is already current and no forced start is
 * pending, it only jumps to the mark in place.
 */
public void startVideo(int playlistNumber, int playMark)
{
  int currentPlaylistNumber = getPlaylistID();
  // currentPlaylistNumber only feeds the == 0 test below. With these rules that test holds only
  // when playlist 0 is requested, so playlist 0 always gets a full start.
  if(playlistNumber==MENU_PLAYLIST||playlistNumber==4||playlistNumber==4||playlistNumber==4)
    {
     currentPlaylistNumber = playlistNumber;
    }
  else
    {
     if(currentPlaylistNumber!=MENU_PLAYLIST&&currentPlaylistNumber!=4&&currentPlaylistNumber!=4&&currentPlaylistNumber!=4)
       {
        currentPlaylistNumber = playlistNumber;
       }
    }
  // A full start happens when forced, for playlist 0, or when another playlist is playing.
  // Otherwise the current playlist jumps to the mark: with playlist 9 playing, startVideo(9, 3)
  // moves to mark 3 in place.
  if(forceStartVideo||currentPlaylistNumber==0||playlistNumber!=getPlaylistID())
    {
     forceStartVideo = false;
     try
        {
         discNavigator.startVideoAt(playlistNumber,playMark);
         lastPlayList = playlistNumber;
         lastPlayMark = playMark;
        }
     catch(Throwable t)
        {
        }
    }
  else
    {
     try
        {
         discNavigator.gotoPlaylistMarkInCurrentPlaylist(playMark);
         lastPlayMark = playMark;
        }
     catch(Throwable t)
        {
        }
    }
}

/**
 * Returns false if the navigator throws, which lets the three-argument startVideoAt fall back to a
 * full start.
 */
public boolean jumpPlayMark(int playMark)
{
  boolean result = false;
  try
     {
      discNavigator.gotoPlaylistMarkInCurrentPlaylist(playMark);
      lastPlayMark = playMark;
      result = true;
     }
  catch(Throwable t)
     {
     }
  return result;
}

public void setStartPlayMark(int playMark)
{
  startPlayMark = playMark;
}

public void setStartPlayMarkResume()
{
  startPlayMark = MARKER_RESUME;
}

/**
 * Chapters are 1-based and marks 0-based, so the mark whose index equals the current chapter
 * starts the next chapter. In chapter 3 it goes to mark 3, the start of chapter 4.
 */
public void jumpNextMark()
{
  int chapterNumber = 0;
  try
     {
      chapterNumber = discNavigatorGetChapterNumber();
      if(chapterNumber<0){chapterNumber = 0;}
      discNavigator.gotoPlaylistMarkInCurrentPlaylist(chapterNumber);
      lastPlayMark = chapterNumber;
     }
  catch(Throwable t)
     {
     }
}

/**
 * Advances only while the current chapter is below the given limit; with limit 11, no jump happens
 * from chapter 11.
 */
public void jumpNextMark(int beforeChapterNumber)
{
   int chapterNumber = 0;
   try
      {
       chapterNumber = discNavigatorGetChapterNumber();
       if(chapterNumber<beforeChapterNumber)
         {
          discNavigator.gotoPlaylistMarkInCurrentPlaylist(chapterNumber);
          lastPlayMark = chapterNumber;
         }
      }
   catch(Throwable t)
      {
      }
}

/**
 * Jumps to mark chapter-2, the start of the previous chapter, but only above the limit, which is
 * raised to at least 1. In chapter 5 it goes to mark 3; from chapter 1 nothing happens.
 */
public void jumpPrevMark(int beforeChapterNumber)
{
   if(beforeChapterNumber<1)
     {
      beforeChapterNumber=1;
     }
   int chapterNumber = 0;
   try
      {
       chapterNumber = discNavigatorGetChapterNumber();
       if(chapterNumber>beforeChapterNumber)
         {
          discNavigator.gotoPlaylistMarkInCurrentPlaylist(chapterNumber-2);
          lastPlayMark = chapterNumber-2;
         }
      }
   catch(Throwable t)
      {
      }
}

public void jumpPrevMark()
{
 jumpPrevMark(1);
}

/**
 * Consumes the one-shot startPlayMark, resetting it first so it applies to this call only. It then
 * either resumes or does a full start at that mark through startVideoAt.
 */
public void playVideoAt(int playlistNumber)
{
  int i = startPlayMark;
  startPlayMark = MARKER_ON;
  if(i==MARKER_RESUME)
    {
     resumeVideoAt(playlistNumber);
    }
  else
    {
     startVideoAt(playlistNumber, i);
    }
}

/**
 * Works like playVideoAt but goes through startVideo, which may only jump within the current
 * playlist.
 */
public void playVideo(int playlistNumber)
{
  int i = startPlayMark;
  startPlayMark = MARKER_ON;
  if(i==MARKER_RESUME)
    {
     resumeVideoAt(playlistNumber);
    }
  else
    {
     startVideo(playlistNumber, i);
    }
}

/**
 * Starts or seeks to a media time in nanoseconds. On a full start lastPlayMark first comes from
 * the chapter table and is then replaced by the stored chapter minus one (updateLastPlayMark). A
 * seek within the current playlist keeps the table value.
 */
public void playVideoFrom(int playlistNumber, long mediaTime)
{
  int currentPlaylistNumber = getPlaylistID();
  if(forceStartVideo||currentPlaylistNumber==0||playlistNumber!=getPlaylistID())
    {
     forceStartVideo = false;
     try
        {
         discNavigator.startVideoAt(playlistNumber,0,mediaTime);
         lastPlayMark = GetChapterNumberByTime(playlistNumber,mediaTime)-1;
         lastMediaTime = mediaTime;
         lastPlayList = playlistNumber;
         updateLastPlayMark(lastPlayList);
        }
     catch(Throwable t)
        {
        }
    }
  else
    {
     try
        {
         discNavigator.gotoMediaTimeInCurrentPlaylist(mediaTime);
         lastPlayMark = GetChapterNumberByTime(playlistNumber,mediaTime)-1;
         lastMediaTime = mediaTime;
        }
     catch(Throwable t)
        {
        }
    }
}

/**
 * Takes seconds; the long literal makes the product long, so 90 becomes 90,000,000,000 ns with no
 * int overflow. It always restarts the current playlist at mark 0 with that offset rather than
 * seeking.
 */
public boolean jumpTime(int stime)
{
  boolean result = false;
  long stm = stime*1000000000L;
      try
         {
          int current = discNavigator.getPlaylistId();
          discNavigator.startVideoAt(current, 0, stm);
          lastPlayMark = GetChapterNumberByTime(current,stm)-1;
          lastMediaTime = stm;
          updateLastPlayMark(current);
          result = true;
         }
      catch(Throwable t)
         {
         }
      return result;
}

public void setForceStartVideo()
{
  forceStartVideo = true;
}

/**
 * Starts the menu playlist at mark 0 when forced or when the chapter register reads 0xFFFF. A
 * failed register read gives 0 and starts nothing.
 */
public void startMenuPlaylistIfNeeded(boolean force)
{
  if(force||getPSR(PSR_CHAPTER)==0xFFFF)
    {
     startVideoAt(MENU_PLAYLIST,0);
   }
}

public void startMenuPlaylistIfNeeded()
{
  startMenuPlaylistIfNeeded(false);
}

/**
 * Starts the playlist at its stored resume point (0 when none), then sets marks the way
 * playVideoFrom does. Returns false only if the navigator start throws.
 */
public boolean resumeVideoAt(int playlistNumber)
{
  resumeTime = getResumeTimeReg(playlistNumber);
        forceStartVideo = false;
        boolean result = false;
        try
           {
            discNavigator.startVideoAt(playlistNumber, 0, resumeTime);
            lastPlayMark = GetChapterNumberByTime(playlistNumber,resumeTime)-1;
            lastMediaTime = resumeTime;
            lastPlayList = playlistNumber;
            updateLastPlayMark(lastPlayList);
           result = true;
          }
       catch(Throwable t)
          {
          }
       return result;
}

/**
 * Returns the stored time minus RESUME_DELAY, so playback resumes one second before the saved
 * position. A stored 61,000,000,000 ns gives 60,000,000,000. Anything up to one second, including
 * a missing key read as 0, gives 0.
 */
public  long getResumeTimeReg(int playlistNumber)
{
  long result = readDataLong(S_RESUME + playlistNumber);
  if(result>RESUME_DELAY)
    {
     return (result - RESUME_DELAY);
    }
  return 0;
}


/**
 * Zeroing the time and chapter makes canResume false for the playlist.
 */
public void resetResumeTime(int playlistNumber)
{
 saveResumeTime(playlistNumber,0);
 saveChapter(playlistNumber, 0);
}

/**
 * Seeks the current playlist to the resumeTime set by resumeVideoAt or setResumePlaylist; a zero
 * time leaves playback where it is.
 */
public void resumeMedia()
{
  if(resumeTime>0)
    {
      try
         {
          discNavigator.gotoMediaTimeInCurrentPlaylist(resumeTime);
          lastPlayMark = GetChapterNumberByTime(getPlaylistID(),resumeTime)-1;
          lastMediaTime = resumeTime;
         }
      catch(Throwable t)
         {
         }
    }
}

public int getResumePlaylist()
{
  return resumePlayList;
}

 /**
  * A negative playlist only clears the selection and leaves resumeTime as it was.
  */
 public void setResumePlaylist(int playlistNumber)
{
  resumePlayList = playlistNumber;
  if(playlistNumber>-1)
    {
   resumeTime = getResumeTimeReg(playlistNumber);
    }
}

/**
 * True only when more than one second was stored for the playlist.
 */
public boolean canResume(int playlistNumber)
{
  return getResumeTimeReg(playlistNumber)>0;
}

public float getPlaybackRate()
{
       float result = 1;
       try
          {
           result = discNavigator.getPlaybackRate();
          }
       catch(Throwable t)
          {
          }
       return result;
}

/**
 * Runs while holding the navigator's monitor. Returns the rate the navigator reports back, or 1 if
 * the call throws.
 */
public float setPlaybackRate(float value)
{
   float result = 1;
   synchronized(discNavigator)
     {
    try
       {
        result = discNavigator.setPlaybackRate(value);
       }
    catch(Throwable t)
       {
       }
    return result;
     }
}


public void pauseMovie()
{
 setPlaybackRate(0);
}
public void playMovie()
{
 setPlaybackRate(1);
}

/**
 * Any rate other than exactly 1 (paused, fast or reverse) goes back to normal play.
 */
public void playPause()
{
    float rate = getPlaybackRate();
    if(rate==1)
      {
       pauseMovie();
      }
    else
      {
       playMovie();
      }
}

/**
 * Maps a rate's magnitude to the highest rewindRates step it reaches, comparing in hundredths. 5
 * or -5 give 2, 25 gives 4, 1.5 gives 1, 1 or 0.5 give IDX_RATE_PLAY, and 0 gives IDX_RATE_PAUSE.
 * The loop stops at 1, so step 0 is never returned from it.
 */
private int getRateIndex(float rate)
{
 float crate = abs(rate);
 for(int n=MAX_RATE;n>0;n--)
     {
      if(round(crate*100)>=round(rewindRates[n]*100))
        {
         return n;
        }
     }
 if(round(crate*100)> 100)
     {
     return 1;
     }
 if(round(crate*100)< 5)
     {
     return IDX_RATE_PAUSE;
     }
 return IDX_RATE_PLAY;
}


/**
 * From pause or normal play it starts at 2x. Otherwise it moves one step faster going forward and
 * one step slower in reverse, clamped to the ladder. 5x becomes 10x, 120x stays 120x, -5x becomes
 * -2x, and -2x reaches step 0, which plays at +1x.
 */
public void fastForward()
{
    try
       {
        float rate = discNavigator.getPlaybackRate();
        int myIdx = getRateIndex(rate);
        if(myIdx<=IDX_RATE_PLAY)
          {
         setPlaybackRate(rewindRates[1]);
          return;
          }
        if(rate>0)
          {
           myIdx = myIdx + 1;
          }
        else
          {
           myIdx = myIdx - 1;
         }
        if(myIdx<0) {myIdx = 0;}
        if(myIdx>MAX_RATE) {myIdx = MAX_RATE;}
        if(rate>0||myIdx==0)
          {
         setPlaybackRate(rewindRates[myIdx]);
          }
        else
          {
            setPlaybackRate(-rewindRates[myIdx]);
           }
 }
 catch(Throwable t)
    {
    }
}

/**
 * From pause or normal play it starts at -2x. Forward speeds step down (10x to 5x, 2x to step 0,
 * which is normal play) and reverse speeds step up (-2x to -5x), capped at -120x.
 */
public void rewind()
{
    try
       {
        float rate = discNavigator.getPlaybackRate();
        int myIdx = getRateIndex(rate);
        if(myIdx<=IDX_RATE_PLAY)
          {
         setPlaybackRate(-rewindRates[1]);
         return;
          }
        if(rate>0)
          {
           myIdx = myIdx - 1;
          }
        else
          {
           myIdx = myIdx + 1;
          }
        if(myIdx<0) {myIdx = 0;}
        if(myIdx>MAX_RATE) {myIdx = MAX_RATE;}
        if(rate>0||myIdx==0)
          {
         setPlaybackRate(rewindRates[myIdx]);
          }
        else
          {
            setPlaybackRate(-rewindRates[myIdx]);
           }
 }
 catch(Throwable t)
    {
    }
}

/**
 * The 0.001 margin keeps a reported rate of exactly 1 from counting as fast forward.
 */
public boolean isFastForward()
{
    return getPlaybackRate()>(1+0.001);
}

public boolean isRewind()
{
    return getPlaybackRate()<(0-0.001);
}

/**
 * True when the rate magnitude rounds to 0 hundredths, that is, below 0.005.
 */
public boolean isPaused()
{
    return round(getPlaybackRate()*100)==0;
}

public boolean isPlaying()
{
    return round(getPlaybackRate()*100)==100;
}

public boolean isPlayed()
{
 return isPlaying();
}

public boolean canDiscResume()
{
  return resumeAvailable;
}


/**
 * Rebuilds the saved menu state in order: properties loaded, saved segment present in the show,
 * handler states and the assembly's selected feature reapplied, playlist resumed, segment
 * activated. It returns false at the first failed step, and also when no playlist or segment was
 * stored.
 */
public boolean resumeDisc()
{
    if(!propsReaded)
     {
         loadDataFromStorage();
      }
    if(!propsReaded)
      {
       return false;
      }
    // Sound mode and stream choices are restored before resumeVideoAt starts playback.
    initSFX();
    restoreStreams();
    int plist = propManager.getDataInt(S_PLAYLIST,-1);
    this.strLastSegment = this.readData(S_SEGMENT);
    this.strLastAssembly = this.readData(S_ASSEMBLY);
    this.strLastFeature = this.readData(S_FEATURE);
    if((plist>=0)&&(strLastSegment.length()!=0))
      {
       boolean b;
       try
          {
           b = (show.getSegment(strLastSegment) != null);
          }
       catch(Throwable t)
          {
           b = false;
          }
       if(!b)
         {
          return false;
         }
       // Replays each saved handler_i / handlerstate_i pair without notifying or running commands;
       // pairs with an empty part are skipped.
       int cntr = readDataInt(S_HANDLERS, 0);
       String ss, ss2;
       for(int i = 0; i < cntr; i++)
           {
            ss = readData(S_HANDLER + i);
            ss2 = readData(S_HANDSTATE + i);
            if((ss.length() > 0)&&(ss2.length() > 0))
               {
                activateButton(ss, ss2);
               }
           }
       try
          {
           if((strLastAssembly.length() > 0)&&(strLastFeature.length() > 0))
             {
              // A cast failure or missing assembly ends the whole resume with false, before
              // playback starts.
              Assembly fa = (Assembly) show.getFeature(strLastAssembly);
              if(fa != null)
                {
                 Feature f = show.getFeature(strLastFeature);
                 if(f != null) {fa.setCurrentFeature(f);}
                }
             }
          }
       catch(Throwable t)
          {
           return false;
          }
       // Saving of segment and handler state is switched on before playback, so a later
       // saveStorage keeps the restored menu.
       allowSaveState(true);
       if(!resumeVideoAt(plist))
         {
          return false;
         }
       return activateSegment(strLastSegment);
      }
    return false;
}

/**
 * Store failures read as empty text.
 */
public String readData(String s)
{
  try
     {
      return propManager.getData(s);
     }
  catch(Throwable t)
     {
      return "";
     }
}

/**
 * Missing or failing keys read as 0; the overloads below take their own default instead.
 */
public int readDataInt(String s)
{
    try
       {
        return propManager.getDataInt(s, 0);
       }
    catch(Throwable t)
       {
        return 0;
       }
}

public long readDataLong(String s)
{
    try
       {
        return propManager.getDataLong(s, 0L);
       }
    catch(Throwable t)
       {
        return 0;
       }
}

public float readDataFloat(String s)
{
   try
      {
       return propManager.getDataFloat(s, 0f);
      }
   catch(Throwable t)
      {
       return 0;
      }
}

public boolean readDataBoolean(String s)
{
     try
        {
         return propManager.getDataBoolean(s, false);
        }
     catch(Throwable t)
        {
         return false;
        }
}

/**
 * Empty stored text is treated like a missing key and returns def.
 */
public String readData(String s, String def)
{
      try
         {
          s = propManager.getData(s);
          return ((s.length()==0)?def:s);
         }
      catch(Throwable t)
         {
          return def;
         }
}

public int readDataInt(String s, int def)
{
       try
          {
           return propManager.getDataInt(s, def);
          }
       catch(Throwable t)
          {
           return def;
          }
}

public long readDataLong(String s, long def)
{
        try
           {
            return propManager.getDataLong(s, def);
           }
        catch(Throwable t)
           {
            return def;
           }
}

public float readDataFloat(String s, float def)
{
         try
            {
             return propManager.getDataFloat(s, def);
            }
         catch(Throwable t)
            {
             return def;
            }
}

public boolean readDataBoolean(String s, boolean def)
{
          try
             {
              return propManager.getDataBoolean(s, def);
             }
          catch(Throwable t)
             {
              return def;
             }
}
/**
 * Store failures are ignored; the value then simply stays unsaved.
 */
public void storeData(String s, String data)
{
    try
       {
        propManager.setData(s, data);
       }
    catch(Throwable t)
       {
       }
}

public void storeData(String s, int data)
{
      try
         {
          propManager.setData(s, data);
         }
      catch(Throwable t)
         {
         }
}

public void storeData(String s, long data)
{
       try
          {
           propManager.setData(s, data);
          }
       catch(Throwable t)
          {
          }
}

public void storeData(String s, float data)
{
        try
           {
            propManager.setData(s, data);
           }
        catch(Throwable t)
           {
           }
}

public void storeData(String s, boolean data)
{
         try
            {
             propManager.setData(s, data);
            }
         catch(Throwable t)
            {
            }
}


/**
 * Snapshots each visual handler that has a valid state, a name and a state name, under handler_j
 * and handlerstate_j. j counts only kept handlers, so the keys have no gaps. The old snapshot is
 * cleared first, unless the segment's handlers cannot be read at all.
 */
public void storeRCHandlers(Segment segment)
{
  RCHandler[] rc;
  try
     {
      rc = segment.getRCHandlers();
     }
  catch(Throwable t)
     {
      return;
     }
  propHandlers.clear();
  VisualRCHandler vrc;
  int state, j=0;
  String ss, ss2;
  try
     {
      for(int i=0; i<rc.length; i++)
          {
           if(!( rc[i] instanceof VisualRCHandler ) )
             {
              continue;
             }
           vrc = (VisualRCHandler)(rc[i]);
           state = vrc.getState();
           if(state<0)
             {
              continue;
             }
           ss = vrc.getName();
           if(ss == null)
             {
              continue;
             }
           ss2 = vrc.getStateName(state);
           if(ss2 == null)
             {
              continue;
             }
           propHandlers.setProperty(S_HANDLER + j, ss);
           propHandlers.setProperty(S_HANDSTATE + j, ss2);
           j++;
          }
     }
  catch(Throwable t)
     {
     }
}

public void allowSaveState(boolean value)
{
  FAllowSaveState = value;
}

/**
 * Always saves current media state with streams first. While state saving is off, only that is
 * written. Otherwise the menu position and handler snapshot are added, with a count of half the
 * snapshot size: 3 handlers make 6 properties and a count of 3.
 */
public void saveStorage()
{
  try
     {
      saveMediaState(true);
     }
  catch(Throwable t)
     {
     }
  if(!FAllowSaveState)
      {
        try
            {
            propManager.writeFile();
            }
        catch(Throwable t){}
        return;
       }
  storeData(S_SEGMENT, strLastSegment);
  storeData(S_ASSEMBLY, strLastAssembly);
  storeData(S_FEATURE, strLastFeature);
  int cntr = propHandlers.size()/2;
  storeData(S_HANDLERS, cntr);
  for(int i=0; i<cntr; i++)
      {
        storeData(S_HANDLER + i, propHandlers.getProperty(S_HANDLER + i));
        storeData(S_HANDSTATE + i, propHandlers.getProperty(S_HANDSTATE + i));
       }
    try
       {
        propManager.writeFile();
       }
    catch(Throwable t){}
}

/**
 * Returns false when the file cannot be read or the read throws.
 */
private boolean loadStorage()
{
  boolean b = false;
  try
     {
      b = propManager.readFile();
     }
  catch(Throwable t)
     {
     }
  return b;
}

/**
 * Replaces propsReaded with the outcome of a fresh read, so a failed reload also withdraws earlier
 * acceptance.
 */
public boolean loadDataFromStorage()
{
  propsReaded = loadStorage();
  return propsReaded;
}

/**
 * Like loadDataFromStorage, but on success it also pushes the stored streams to the navigator.
 */
public boolean restoreDataFromStorage()
{
 propsReaded = loadStorage();
 if(propsReaded)
   {
   restoreStreams();
   }
 return propsReaded;
}

public boolean hasDataInStorage()
{
 return fileExists(propertyPath);
}

/**
 * Resolves the name under the dvb.persistent.root system property. Any failure gives false.
 */
public boolean fileExists(String filename)
{
     boolean b = false;
     try
        {
         b = new File(System.getProperty("dvb.persistent.root") + filename).exists();
        }
     catch(Throwable t) {}
     return b;
}

/**
 * Creates an empty helper for the playlist on first use. Callers run inside try blocks, so a
 * playlist outside 0..10 (or -1 from getPlaylistID) ends in their catch with their default result.
 */
private void checkBookmarksExists(int playlist)
{
     if(bookmarks[playlist] == null)
       {
        bookmarks[playlist] = new BookMarkHelper(propertyPath + BM_POSTFIX + playlist);
       }
}

private void checkBookmarksExists()
{
     try
        {
         checkBookmarksExists(getPlaylistID());
        }
     catch(Throwable t) {}
}

/**
 * Bookmark numbers are 1-based here and 0-based in the helper. Helper index 2 reports 3, index -1
 * (no current bookmark) reports 0, and failures report 0.
 */
public int currentBookmarkNumber(int playlist)
{
   int result = 0;
   try
       {
        checkBookmarksExists(playlist);
        result = bookmarks[playlist].currentIdx() + 1;
       }
   catch(Throwable t) {}
   return result;
}

public int currentBookmarkNumber()
{
     return currentBookmarkNumber(getPlaylistID());
}

/**
 * Turns the 1-based request into a 0-based index clamped at 0, and returns the helper's answer
 * plus one; a request of 3 asks for index 2. If the call fails, the clamped request plus one comes
 * back.
 */
public int setCurrentBookmark(int playlist, int value)
{
   int result = value - 1;
   if(result < 0) {result = 0;}
   try
       {
        checkBookmarksExists(playlist);
        result = bookmarks[playlist].setCurrentIdx(result);
       }
   catch(Throwable t) {}
   return result + 1;
}

public int setCurrentBookmark(int value)
{
     return setCurrentBookmark(getPlaylistID(), value);
}

/**
 * Also true when no bookmark is current or the lookup fails.
 */
public boolean isFirstBookmark(int playlist)
{
   boolean result = true;
   try
       {
        checkBookmarksExists(playlist);
        result = bookmarks[playlist].currentIdx() <= 0;
       }
   catch(Throwable t) {}
   return result;
}

public boolean isFirstBookmark()
{
     return isFirstBookmark(getPlaylistID());
}

/**
 * True when the current index is the helper's last, when none is current, or on failure.
 */
public boolean isLastBookmark(int playlist)
{
   boolean result = true;
   try
       {
        checkBookmarksExists(playlist);
        int idx = bookmarks[playlist].currentIdx();
        result = ( idx <0 ) || ( idx == bookmarks[playlist].count()-1 );
       }
   catch(Throwable t) {}
   return result;
}

public boolean isLastBookmark()
{
     return isLastBookmark(getPlaylistID());
}

/**
 * Returns -1 when no helper can be reached.
 */
public long currentBookmarkTime(int playlist)
{
   long result = -1;
   try
       {
        checkBookmarksExists(playlist);
        result = bookmarks[playlist].currentTime();
       }
   catch(Throwable t) {}
   return result;
}

public long currentBookmarkTime()
{
     return currentBookmarkTime(getPlaylistID());
}

/**
 * Formats the current bookmark as hh:mm:ss through time2str; empty on failure.
 */
public String currentBookmarkText(int playlist)
{
   String result = "";
   try
       {
        checkBookmarksExists(playlist);
        result = time2str(bookmarks[playlist].currentTime());
       }
   catch(Throwable t) {}
   return result;
}

public String currentBookmarkText()
{
     return currentBookmarkText(getPlaylistID());
}

public void nextBookmark(int playlist)
{
   try
       {
        checkBookmarksExists(playlist);
        bookmarks[playlist].nextCurrent();
       }
   catch(Throwable t) {}
}

public void nextBookmark()
{
     nextBookmark(getPlaylistID());
}

public void prevBookmark(int playlist)
{
   try
       {
        checkBookmarksExists(playlist);
        bookmarks[playlist].prevCurrent();
       }
   catch(Throwable t) {}
}

public void prevBookmark()
{
     prevBookmark(getPlaylistID());
}

public void firstBookmark(int playlist)
{
   try
       {
        checkBookmarksExists(playlist);
        bookmarks[playlist].firstCurrent();
       }
   catch(Throwable t) {}
}

public void firstBookmark()
{
     firstBookmark(getPlaylistID());
}

public void lastBookmark(int playlist)
{
   try
       {
        checkBookmarksExists(playlist);
        bookmarks[playlist].lastCurrent();
       }
   catch(Throwable t) {}
}

public void lastBookmark()
{
     lastBookmark(getPlaylistID());
}

/**
 * idx is 1-based, so getBookmarkTime(9, 1) asks the helper for entry 0 of playlist 9; -1 on
 * failure.
 */
public long getBookmarkTime(int playlist, int idx)
{
   long result = -1;
   try
       {
        checkBookmarksExists(playlist);
        result = bookmarks[playlist].getTime(idx - 1);
       }
   catch(Throwable t) {}
   return result;
}

public long getBookmarkTime(int idx)
{
     return getBookmarkTime(getPlaylistID(), idx);
}

public String getBookmarkText(int playlist, int idx)
{
   String result = "";
   try
       {
        checkBookmarksExists(playlist);
        result = time2str(bookmarks[playlist].getTime(idx - 1));
       }
   catch(Throwable t) {}
   return result;
}

public String getBookmarkText(int idx)
{
     return getBookmarkText(getPlaylistID(), idx);
}

public int getBookmarksCount(int playlist)
{
   int result = 0;
   try
       {
        checkBookmarksExists(playlist);
        result = bookmarks[playlist].count();
       }
   catch(Throwable t) {}
   return result;
}

public int getBookmarksCount()
{
     return getBookmarksCount(getPlaylistID());
}

/**
 * Each addition is written to the playlist's bookmark file at once.
 */
public void addBookmark(int playlist, long time)
{
        
        try
            {
         checkBookmarksExists(playlist);
         bookmarks[playlist].add(time);
         bookmarks[playlist].writeFile();
         }
        catch(Throwable t) {}
}

public void addBookmark(long time)
{
     addBookmark(getPlaylistID(), time);
}

/**
 * Bookmarks the current media time of the current playlist.
 */
public void addBookmark()
{
     try
        {
            addBookmark(getPlaylistID(), getMediaTime());
        }
    catch(Throwable t) {}
}

/**
 * Removes the bookmark with this time and rewrites the file.
 */
public void deleteBookmark(int playlist, long time)
{
    try
            {
         checkBookmarksExists(playlist);
         bookmarks[playlist].delete(time);
         bookmarks[playlist].writeFile();
         }
        catch(Throwable t) {}
}

/**
 * Deletes the playlist's current bookmark by looking up its time first.
 */
public void deleteBookmark(int playlist)
{
     try
        {
            deleteBookmark(playlist,
            					           currentBookmarkTime(playlist)
            							  );
        }
    catch(Throwable t) {}
}

public void deleteBookmark()
{
     try
        {
            deleteBookmark(getPlaylistID());
        }
    catch(Throwable t) {}
}

/**
 * Acts only on a helper already in its slot and writes no file itself.
 */
public void removeAllBookmarks(int playlist)
{
     try
        {
            bookmarks[playlist].removeAll();
        }
    catch(Throwable t) {}
}

public void removeAllBookmarks()
{
     removeAllBookmarks(getPlaylistID());
}

/**
 * Plays from the current bookmark's time; a negative time (no helper or a failure) does nothing.
 */
public void jumpBookmark(int playlist)
{
    try
        {
         long ti = currentBookmarkTime(playlist);
         if(ti > -1) {playVideoFrom(playlist,ti);}
        }
    catch(Throwable t) {}
}

public void jumpBookmark()
{
     jumpBookmark(getPlaylistID());
}

/**
 * Returns null when no helper can be reached.
 */
public Iterator bookmarkIterator(int playlist)
{
   Iterator result = null;
   try
       {
        checkBookmarksExists(playlist);
        result = bookmarks[playlist].iterator();
       }
   catch(Throwable t) {}
   return result;
}


public void setGPR(int number, int value)
{
       try
          {
           registers.setGPR(number, value);
          }
       catch(Throwable t)
          {
          }
       return;
}

/**
 * Returns 0 when the register cannot be read.
 */
public int getGPR(int number)
{
       try
          {
           return registers.getGPR(number);
          }
       catch(Throwable t)
          {
          }
       return 0;
}

/**
 * Zeroes GPRs 1 through 4000, stopping below GPR_SFX, so GPR 0 and the sound, 3D and top-menu
 * registers keep their values. A failure stops the loop part-way.
 */
public void clearGPR()
{
       try
          {
           for(int i = 1; i < GPR_SFX; i++)
               {
                   registers.setGPR(i, 0);
               }
          }
       catch(Throwable t)
          {
          }
       return;
}

public int getPSR(int number)
{
 return getPSR(number, 0);
}

/**
 * defaultValue is returned unchanged when the read throws.
 */
public int getPSR(int number, int defaultValue)
{
       try
          {
               defaultValue = registers.getPSR(number);
          }
       catch(Throwable t)
          {
          }
       return defaultValue;
}

/**
 * Dumps PSR 1 to 31. An invalid register number is logged in place of its value, and a missing
 * register class ends the dump early.
 */
public void logPSR()
{
       showLog("==> logPSR");
       int i=0;
        try
           {
            for(i=1;i<32;i++)
               {
                  try{
                      showLog("--- PSR [" + i + "] = " + this.registers.getPSR(i));
                     }
                  catch(IllegalArgumentException e)
                     {
                      showLog("--- PSR [" + i + "] = " + e);
                     }
               }
           }
           catch(NoClassDefFoundError er)
             {
              showLog("EXCEPTION: logPSR: " + er);
              showException(er);
            }
      showLog("<== logPSR done");
}

public boolean isTopMenuPressed()
{
 return topMenuPressed;
}

/**
 * awaitSelectTitle writes the reached title number into this register, so a later instance built
 * with checkTopMenu sees true after title MARKER_TOP_MENU was reached that way.
 */
public void initGetTopMenu()
{
  topMenuPressed = (getGPR(GPR_TOP_MENU)== MARKER_TOP_MENU);
}

/**
 * Plays the named sound only while effects are on; failures are ignored.
 */
public void playSFX(String s)
{
   if(!isSFX_ON) {return;}
   try
      {
       discNavigator.playSound(s);
      }
   catch(Throwable t) {}
}

/**
 * Mirrors the setting into GPR_SFX and into storage, using MARKER_ON for on and MARKER_OFF for
 * off.
 */
public void setSoundState(boolean b)
{
   this.isSFX_ON = b;
   if(b)
     {
      setGPR(GPR_SFX, MARKER_ON);
          storeData(S_MODESFX, MARKER_ON);
         }
   else
         {
     setGPR(GPR_SFX, MARKER_OFF);
          storeData(S_MODESFX, MARKER_OFF);
         }
   return;
}

/**
 * A missing stored mode (-1) keeps the current setting; any stored value other than MARKER_OFF
 * means on.
 */
public void initSFX()
{
      int mode = propManager.getDataInt(S_MODESFX, -1);
      if(mode>=0)
       {
      isSFX_ON = ( mode != MARKER_OFF );
       }
   return;
}

public boolean isSFXon()
{
   return isSFX_ON;
}

public boolean isSFXoff()
{
   return !isSFX_ON;
}

/**
 * Returns -1 on failure or for numbers above MAX_BDID.
 */
public int getPlaylistID()
{
      int result = -1;
      try
          {
           result = discNavigator.getPlaylistId();
          }
       catch(Throwable t)
          {
          }
       if(result > MAX_BDID) {result = -1;}
       return result;
}

/**
 * Reads the playlist only after the playback-rate query succeeds with a value above -1000;
 * otherwise, or above MAX_BDID, it returns -1.
 */
public int getPlaylistIDSafe()
{
      int result = -1;
         try
          {
           if(discNavigator.getPlaybackRate() > -1000)
             {
              result = discNavigator.getPlaylistId();
             }
          }
       catch(Throwable t)
          {
          }
       if(result > MAX_BDID) {result = -1;}
       return result;
}

/**
 * Nanoseconds, with failures and negative values reported as 0.
 */
public long getMediaTime()
{
      long result = 0;
      try
        {
           result = discNavigator.getMediaTime();
         }
       catch(Throwable t)
        {
        }
       if(result<0) {result = 0;}
       return result;
 }

/**
 * Integer division truncates, so 90.7 s of media time gives 90.
 */
public long getMediaTimeInSeconds()
{
      return getMediaTime() / 1000000000L;
}


/**
 * Falls back to one second when the navigator fails and never goes below 1 ns, so the duration
 * fields are never 0. The public duration fields are refreshed on every call.
 */
public long getDuration()
{
 long result = 1000000000L;
 try
    {
     result = discNavigator.getDuration().getNanoseconds();
    }
 catch(Throwable t)
    {
    }
 if(result<1) {result = 1;}
 duration = result;
 durationInSeconds = result / 1000000000L;
 return duration;
}

public long getDurationInSeconds()
{
      return getDuration() / 1000000000L;
}

public boolean isPlaylist(int playlistNumber)
{
 return playlistNumber == getPlaylistID();
}

public int getAudioID(int playlistNumber)
{
      return getAudioID(playlistNumber, false);
}

/**
 * Starts from the navigator's stream choice for the playlist. With currentToStore on the current
 * playlist, a differing positive live audio ID wins and is saved through selectAudioStream without
 * activation. Results outside 0..255 become 1.
 */
public int getAudioID(int playlistNumber, boolean currentToStore)
{
     int result = 1;
     try
       {
        result = discNavigator.getAudioStreamId(playlistNumber);
        if(currentToStore)
        {
           int value = getPlaylistID();
           if( playlistNumber == value )
              {
                 value = getCurrentAudioID();
                 if((value != result) && (value > 0))
                    {
                       result = value;
                       selectAudioStream(playlistNumber, value, false);
                    }
              }
        }
       }
     catch(Throwable t) {}
     if(result < 0 || result > 255) {result = 1;}
     return result;
}

/**
 * Live audio stream from the player registers via the navigator; failures or out-of-range values
 * give 1.
 */
public int getCurrentAudioID()
{
        int result = 1;
        try
          {
         result = discNavigator.getCurrentAudioStreamIdFromPSR();
          }
        catch(Throwable t) {}
        if(result < 0 || result > 255) {result = 1;}
        return result;
}

public int getSubID(int playlistNumber)
{
       return getSubID(playlistNumber, false);
}

/**
 * Returns the subtitle stream only while subtitles are marked on for the playlist, otherwise 0.
 */
public int getSubID(int playlistNumber, boolean currentToStore)
{
        int result = 0;
        if(getSubState(playlistNumber, currentToStore))
            {
             result = getSubNumber(playlistNumber, currentToStore);
            }
    return result;
}

public int getSubNumber(int playlistNumber)
{
       return getSubNumber(playlistNumber, false);
}

/**
 * Like getAudioID: the navigator's choice, replaced on the current playlist by a differing live
 * value, which is saved with the live on state. Results outside 0..255 become 0.
 */
public int getSubNumber(int playlistNumber, boolean currentToStore)
{
      if(playlistNumber > MAX_BDID)
          {
         playlistNumber = MAX_BDID;
          }
      int result = 0;
      try
          {
           result = discNavigator.getSubtitleStreamId(playlistNumber);
           if(currentToStore)
                 {
                  int value = getPlaylistID();
                  if(playlistNumber == value)
                      {
                        value = getCurrentSubNumber();
                        if(value != result)
                           {
                            result = value;
                            selectSubtitleStream(playlistNumber, value, getCurrentSubState(), false);
                           }
                      }
                 }
          }
       catch(Throwable t) {}
       if(result < 0 || result > 255) {result = 0;}
       return result;
}

public boolean getSubState(int playlistNumber)
{
       return getSubState(playlistNumber, false);
}

/**
 * With currentToStore on the current playlist, the in-memory flag is refreshed from the live state
 * before it is returned.
 */
public boolean getSubState(int playlistNumber, boolean currentToStore)
{
       if(playlistNumber > MAX_BDID)
          {
         playlistNumber = MAX_BDID;
          }
       if(currentToStore)
         {
          int i = getPlaylistID();
          if(i == playlistNumber)
              {
             subtitlesOn[playlistNumber]= getCurrentSubState();
              }
         }
       return subtitlesOn[playlistNumber];
}

/**
 * Live stream number when display is on, otherwise 0.
 */
public int getCurrentSubID()
{
      int result = 0;
      if(getCurrentSubState())
          {
            result = getCurrentSubNumber();
           }
    return result;
}

/**
 * Live subtitle stream from the registers; failures or out-of-range values give 0.
 */
public int getCurrentSubNumber()
{
       int result = 0;
       try
          {
		   result = discNavigator.getCurrentSubtitleStreamIdFromPSR();
           if(result < 0 || result > 255) {result = 0;}
          }
       catch(Throwable t) {}
       return result;
}

/**
 * Live subtitle display state; false when the query fails.
 */
public boolean getCurrentSubState()
{
        boolean result = false;
        try
           {
          result = discNavigator.isSubtitlesOnFromPSR();
           }
        catch(Throwable t) {}
        return result;
}

/**
 * Returns the chapter only for the current playlist (stored chapter while a menu plays). Otherwise
 * it returns -2 when another playlist is current and -3 when the query throws.
 */
public int getChapterCurPL(int playlist)
{
        int result;
        try
           {
            int n = discNavigator.getPlaylistId();
            if(n == playlist)
              {
               if(isMenu())
                 {
                  result = getChapter(playlist, true);
                 }
               else
                 {
                  result = discNavigatorGetChapterNumber();
                 }
              }
          else
            {
             result = -2;
            }
           }
       catch(Throwable t)
        {
         result=-3;
        }
    return result;
}

/**
 * With currentToStore false and the playlist current, the live chapter is used. Otherwise the
 * stored chapter_ key is read. Playlist 9 while 9 plays gives its live chapter; while 5 plays, the
 * stored chapter_9.
 */
public int getChapter(int playlistNumber, boolean currentToStore)
{
        int result = 0;
        try
           {
            int n = discNavigator.getPlaylistId();
            if((!currentToStore)&&(n == playlistNumber))
              {
               result = discNavigatorGetChapterNumber();
              }
          // Live chapters above 9999 are also replaced by the stored value.
          if((result > 9999)||(currentToStore)||((n != playlistNumber)))
             {
              result = readDataInt(S_CHAPTER + playlistNumber);
             }
           }
       catch(Throwable t) {}
       if(result < 0 || result > MAX_CHAPTERS) {result = 0;}
       return result;
}

public int getChapter(int playlistNumber)
{
        return getChapter(playlistNumber, false);
}

/**
 * While a menu plays, the stored chapter of the current playlist is returned instead of the live
 * one.
 */
public int getCurrentChapter()
{
    int result = 0;
    if(isMenu())
          {
          return getChapter(getPlaylistID(), true);
          }
    try
           {
            result = discNavigatorGetChapterNumber();
           }
       catch(Throwable t) {}
       if(result < 0 || result > MAX_CHAPTERS) {result = 0;}
       return result;
}

public void selectTitle(int title)
{
        menuCalled = true;
        try
          {
           String strTitle = int2hex(title, 4);
           discNavigator.selectTitle("bd://" + strTitle);
          }
       catch(Throwable t)
        {
        }
}

/**
 * Switches titles and waits, polling PSR_TITLE, until the player reports the new title. The
 * outcome is recorded in GPR_TOP_MENU.
 */
public void awaitSelectTitle(int title)
{
       menuCalled = true;
       // 0xFFFF marks the switch as under way; the last line writes the final title.
       setGPR(GPR_TOP_MENU, 0xFFFF);
       hideSegment();
       int n = 0;
      // Already on the title: record it and return without selecting.
      if(getPSR(PSR_TITLE, -1) == title)
             {
         setGPR(GPR_TOP_MENU, title);
         return;
             }
      try
         {
              String strTitle = int2hex(title, 4);
               BDLocator l = new BDLocator("bd://" + strTitle);
           
           SIManager si = SIManager.createInstance();
           // Selection goes through the xlet's own service context, cast to a title context.
           TitleContext tc = (TitleContext)ServiceContextFactory.getInstance().getServiceContext(director.xlet.context);
           Service sv = si.getService(l);
           tc.select(sv);
           Thread.sleep(500);
           // poll the title register, re-selecting the service if the switch does not happen
           do{
              if(getPSR(PSR_TITLE, -1) == title)
                     {
                 break;
                     }
              Thread.sleep(500);
              n++;
              // Re-selects after 6 polls (about 3.5 s from the first select), fetches the service
              // again after 12 (about 6.5 s), and gives up after 18 (about 9.5 s), keeping the
              // title actually current.
              if(n == 6)
                  {
                  tc.select(sv);
                  }
              if(n == 12)
                 {
                  sv = si.getService(l);
                  tc.select(sv);
                 }
              if(n == 18)
                 {
                  title = getPSR(PSR_TITLE, -1);
                  break;
                 }
             }
          while(true);
         }
      catch(Throwable t) {}
      // Holds the requested title after success or an exception, or the title reached when the
      // wait timed out.
      setGPR(GPR_TOP_MENU, title);
}

private void setVideoSize(int srcx, int srcy, int srcwidth, int srcheight, int dstx, int dsty, int dstwidth, int dstheight)
{
         try
            {
             Rectangle s = new Rectangle(srcx, srcy, srcwidth, srcheight);
             Rectangle d = new Rectangle(dstx, dsty, dstwidth, dstheight);
             discNavigator.setVideoSize(s, d);
            }
        catch(Throwable t)
         {
         }
        return;
}

/**
 * Remembers the source size only on the first call while unscaled. Repeated scalings therefore
 * still let scaleBack restore the first source frame.
 */
public void scaleVideoSize(int srcx, int srcy, int srcwidth, int srcheight, int dstx, int dsty, int dstwidth, int dstheight)
{
            if(!scaleON)
                {
                   scaleSourceWidth = srcwidth;
                   scaleSourceHeight = srcheight;
                }
            scaleON = true;
            setVideoSize(srcx, srcy, srcwidth, srcheight, dstx, dsty, dstwidth, dstheight);
}

/**
 * Maps the remembered source size onto itself at the origin; 1920x1080 onto 1920x1080 undoes any
 * earlier scaling.
 */
public void scaleBack()
{
            scaleON = false;
            setVideoSize(0, 0, scaleSourceWidth, scaleSourceHeight, 0, 0, scaleSourceWidth, scaleSourceHeight);
}

/**
 * Does nothing while already scaled; maps the full 1920x1080 frame to 960x540 at the given
 * position.
 */
public void scaleFullToHalf(int dstx, int dsty)
{
        if(scaleON) {return;}
        scaleVideoSize(0, 0, 1920, 1080, dstx, dsty, 960, 540);
        return;
}

/**
 * Does nothing while already scaled; shrinks 1920x1080 to 480x270, a quarter of each side.
 */
public void scaleFullToQuarter(int dstx, int dsty)
{
        if(scaleON) {return;}
        scaleVideoSize(0, 0, 1920, 1080, dstx, dsty, 480, 270);
        return;
}

/**
 * Does nothing while already scaled; maps a 3840x2160 source to 1920x1080.
 */
public void scaleUHDToHalf(int dstx, int dsty)
{
        if(scaleON) {return;}
        scaleVideoSize(0, 0, 3840, 2160, dstx, dsty, 1920, 1080);
        return;
}

/**
 * Does nothing while already scaled; maps a 3840x2160 source to 960x540.
 */
public void scaleUHDToQuarter(int dstx, int dsty)
{
        if(scaleON) {return;}
        scaleVideoSize(0, 0, 3840, 2160, dstx, dsty, 960, 540);
        return;
}

/**
 * Showing secondary video unmutes its audio and hiding it mutes it, even if the show call failed.
 */
public void setPIP(boolean value)
{
      try
         {
           discNavigator.showSecondaryVideo(value);
         }
      catch(Throwable t) {}
      setPIPMute(!value);
}

public void setPIPFullScreen(boolean value)
{
      try
         {
          discNavigator.enableFullScreenForSecondaryVideo(value);
         }
      catch(Throwable t) {}
}

public void setPIPMute(boolean value)
{
     if(!secondaryGainControlAssigned()) {return;}
     try
        {
          secondaryGainControl.setMute(value);
        }
     catch(Throwable t)
         {
         }
}

public void setPIPLevel(float value)
{
        if(!secondaryGainControlAssigned()) {return;}
        try
          {
           secondaryGainControl.setLevel(value);
          }
       catch(Throwable t) {}
}

public void setPIPDB(float value)
{
        if(!secondaryGainControlAssigned()) {return;}
        try
           {
            secondaryGainControl.setDB(value);
           }
        catch(Throwable t) {}
}

public void selectSecondaryVideo(int value)
{
        try
           {
            discNavigator.selectSecondaryVideoStream(value);
           }
       catch(Throwable t) {}
}

public void selectSecondaryAudio(int value)
{
         try
            {
             discNavigator.selectSecondaryAudioStream(value);
            }
        catch(Throwable t) {}
}

/**
 * PSR 14 is read as packed fields: the low byte here, the next byte in getSecondaryVideo, bits
 * 24-27 in getSecondaryScale, bit 30 in the PiP audio checks and bit 31 in the PiP display checks.
 * A failed read gives 0, so every flag reads off.
 */
public int getSecondaryAudio()
{
        return getPSR(14) & 0xFF;
}

public int getSecondaryVideo()
{
        return (getPSR(14) >>> 8) & 0xFF;
}

public int getSecondaryScale()
{
        return (getPSR(14) >>> 24) & 0x0f;
}

public boolean isPIPAudioOn()
{
        return ((getPSR(14) >>> 30) & 0x01) != 0;
}

public boolean isPIPAudioOff()
{
        return ((getPSR(14) >>> 30) & 0x01) == 0;
}

public boolean isPIPon()
{
        return ((getPSR(14) >>> 31) & 0x01) != 0;
}

public boolean isPIPoff()
{
        return ((getPSR(14) >>> 31) & 0x01) == 0;
}

/**
 * This and isPIPFSoff both return false when no PiP control is available.
 */
public boolean isPIPFSon()
{
        if(!pipControlAssigned()) {return false;}
        return pipControl.getFullScreen();
}

public boolean isPIPFSoff()
{
        if(!pipControlAssigned()) {return false;}
        return !pipControl.getFullScreen();
}

/**
 * Does nothing when no angle control can be found.
 */
public void selectAngle(int angle)
{
        if(!angleControlAssigned()) {return;}
        try
           {
            angleControl.selectAngle(angle);
           }
        catch(Throwable t)
          {
          }
}

/**
 * Returns 0 when no angle control is available or the query fails.
 */
public int getCurrentAngle()
{
         if(!angleControlAssigned()) {return 0;}
         try
            {
             return angleControl.getCurrentAngle();
            }
         catch(Throwable t)
            {
            }
         return 0;
}

/**
 * tickSeconds is cleared before the director call, so it resets even if that call throws.
 */
public void resetTicks()
{
        try
          {
           tickSeconds = 0;
           director.resetTicks();
          }
        catch(Throwable t)
          {
          }
}

public void incrementTicks()
{
        try
          {
           director.incrementTicks();
          }
        catch(Throwable t)
          {
          }
}

public void incrementSecond()
{
       tickSeconds++;
}

public float abs(float value)
{
  return StrictMath.abs(value);
}

public double abs(double value)
{
  return StrictMath.abs(value);
}

public int abs(int value)
{
  return StrictMath.abs(value);
}

public long abs(long value)
{
 return StrictMath.abs(value);
}

public int round(float value)
{
 return StrictMath.round(value);
}

public long round(double value)
{
 return StrictMath.round(value);
}

/**
 * Rounding spreads values over 0..max inclusive, with the ends at half weight. For max 10, 0 and
 * 10 each come up about 5% of the time and 1..9 about 10%.
 */
public int random(int max)
{
 return round((float)(StrictMath.random() * max));
}

/**
 * Rounds nanoseconds to whole seconds and formats hh:mm:ss; 3,723,400,000,000 ns gives 01:02:03.
 * Hours are not wrapped at 24, and negatives show as 00:00:00.
 */
public String time2str(long time)
{
     if(time < 0) {time = 0;}
     long sec = round((double)time / 1000000000);
     long h = sec / 3600;
     long m = sec - h * 3600;
     long s = m / 60;
     s = m - s * 60;
     m = m / 60;
     String st = "";
     if(h<10) {st = st + "0";}
     st = st + h + ":";
     if(m<10) {st = st + "0";}
     st = st + m + ":";
     if(s<10) {st = st + "0";}
     st = st + s;
     return st;
}

/**
 * Left-pads with zeros to the given width, so (7, 3) gives 007; longer numbers are not cut.
 */
public String int2str(int value, int size)
{
     String st = value + "";
     while(st.length() < size){st = "0" + st;}
     return st;
}

/**
 * Lower-case hex, left-padded with zeros; (26, 4) gives 001a.
 */
public String int2hex(int value, int size)
{
     String st = Integer.toHexString(value);
     while(st.length() < size){st = "0" + st;}
     return st;
}

/**
 * name.trm is an interpolated model whose fields 0 and 1 hold the x and y translation. This adds
 * the offsets to them, skipping any axis whose offset is 0.
 */
public void moveXY(String name, int offsetX, int offsetY)
{
     try
          {
           InterpolatedModel trm = (InterpolatedModel) show.getFeature(name + ".trm");
           if(trm != null)
                {
                 if(offsetX != 0)
                    {
                     trm.setField(0, trm.getField(0) + offsetX);
                    }
                 if(offsetY != 0)
                   {
                    trm.setField(1, trm.getField(1) + offsetY);
                   }
                }
          }
     catch(Throwable t) {}
}

public void moveX(String name, int offset)
{
   moveXY(name, offset, 0);
}

public void moveY(String name, int offset)
{
   moveXY(name, 0, offset);
}

/**
 * Sets an absolute position by subtracting the base feature's position from the target. With base
 * at (100, 50), moving to (300, 200) writes 200 and 150. Base coordinates at or beyond
 * ±2,000,000,000 are not subtracted.
 */
public void moveToXY(String name, int newX, int newY)
{
        try
              {
              InterpolatedModel trm = (InterpolatedModel) show.getFeature(name + ".trm");
              Feature base = show.getFeature(name + ".base");
              if(trm != null)
                 {
                  if(base != null)
                    {
                     int bX = base.getX();
                     int bY = base.getY();
                     if((bX > -2000000000)&&(bX < 2000000000))
                        {
                         newX = newX - bX;
                        }
                     if((bY > -2000000000)&&(bY < 2000000000))
                        {
                         newY = newY - bY;
                        }
                    }
                      trm.setField(0, newX);
                      trm.setField(1, newY);
                    }
                 }
           catch(Throwable t) {}
}

/**
 * Absolute x only, with the same base subtraction as moveToXY.
 */
public void moveToX(String name, int newX)
{
        try
              {
              InterpolatedModel trm = (InterpolatedModel) show.getFeature(name + ".trm");
              Feature base = show.getFeature(name + ".base");
              if(trm != null)
                 {
                  if(base != null)
                    {
                     int bX = base.getX();
                     if((bX > -2000000000)&&(bX < 2000000000))
                        {
                         newX = newX - bX;
                        }
                    }
                 trm.setField(0, newX);
                 }
              }
        catch(Throwable t) {}
}

/**
 * Absolute y only, with the same base subtraction as moveToXY.
 */
public void moveToY(String name, int newY)
{
        try
              {
              InterpolatedModel trm = (InterpolatedModel) show.getFeature(name + ".trm");
              Feature base = show.getFeature(name + ".base");
              if(trm != null)
                 {
                  if(base != null)
                    {
                     int bY = base.getY();
                     if((bY > -2000000000)&&(bY < 2000000000))
                        {
                         newY = newY - bY;
                        }
                    }
                     trm.setField(1, newY);
                 }
              }
        catch(Throwable t) {}
}

/**
 * Inverse of moveToXY: the translation plus the base x. def is returned when no name.trm model
 * exists.
 */
public int getX(String name, int def)
{
      int a = def;
      try
            {
             InterpolatedModel trm = (InterpolatedModel) show.getFeature(name + ".trm");
             if(trm != null)
               {
                 a = trm.getField(0);
                 Feature base = show.getFeature(name + ".base");
                 if(base != null)
                   {
                          int bX = base.getX();
                          if((bX > -2000000000)&&(bX < 2000000000))
                              {
                               a = a + bX;
                              }
                   }
               }
          }
      catch(Throwable t) {}
      return a;
}

public int getX(String name)
{
     return getX(name, 0);
}

/**
 * Inverse of moveToXY for y: the translation plus the base y, or def without a name.trm model.
 */
public int getY(String name, int def)
{
      int a = def;
      try
           {
            InterpolatedModel trm = (InterpolatedModel) show.getFeature(name + ".trm");
            if(trm != null)
               {
                 a = trm.getField(1);
                 Feature base = show.getFeature(name + ".base");
                 if(base != null)
                   {
                    int bY = base.getY();
                    if((bY > -2000000000)&&(bY < 2000000000))
                        {
                          a = a + bY;
                        }
                   }
              }
           }
       catch(Throwable t) {}
       return a;
 }

public int getY(String name)
{
     return getY(name, 0);
}

/**
 * Tries the feature itself, then name.base, as a fixed image; 0 when neither gives a positive
 * height.
 */
public int getHeight(String name)
{
      int h = 0;
      try
           {
            FixedImage img = (FixedImage) show.getFeature(name);
            if(img != null) h = img.getMutablePlacement().height;
           }
       catch(Throwable t) {}
       if(h<1)
          {
            try
               {
                FixedImage img = (FixedImage) show.getFeature(name + ".base");
                if(img != null) h = img.getMutablePlacement().height;
               }
          catch(Throwable t) {}
          }
       return h;
}

/**
 * Tries the feature itself, then name.base, as a fixed image; 0 when neither gives a positive
 * width.
 */
public int getWidth(String name)
{
      int w = 0;
      try
           {
            FixedImage img = (FixedImage) show.getFeature(name);
            if(img != null) w = img.getMutablePlacement().width;
           }
       catch(Throwable t) {}
       if(w<1)
          {
            try
               {
                FixedImage img = (FixedImage) show.getFeature(name + ".base");
                if(img != null) w = img.getMutablePlacement().width;
               }
           catch(Throwable t) {}
           }
       return w;
}

/**
 * name.scm is an interpolated model whose fields 2 and 3 hold width and height. Deltas are added
 * to them and zero deltas skipped.
 */
public void scaleXY(String name, int deltaW, int deltaH)
{
      try
            {
             InterpolatedModel scm = (InterpolatedModel) show.getFeature(name + ".scm");
             if(scm != null)
               {
                       if(deltaW != 0)
                         {
                          scm.setField(2, scm.getField(2) + deltaW);
                       }
                       if(deltaH != 0)
                         {
                          scm.setField(3, scm.getField(3) + deltaH);
                         }
               }
            }
        catch(Throwable t) {}
}

public void scaleX(String name, int delta)
{
  scaleXY(name, delta, 0);
}

public void scaleY(String name, int delta)
{
  scaleXY(name, 0, delta);
}

/**
 * Writes absolute width and height into fields 2 and 3 of name.scm.
 */
public void scaleToXY(String name, int newW, int newH)
{
        try
              {
              InterpolatedModel scm = (InterpolatedModel) show.getFeature(name + ".scm");
              if(scm != null)
                 {
                     scm.setField(2, newW);
                     scm.setField(3, newH);
                 }
              }
        catch(Throwable t) {}
}

public void scaleToX(String name, int newW)
{
        try
              {
              InterpolatedModel scm = (InterpolatedModel) show.getFeature(name + ".scm");
              if(scm != null)
                 {
                 scm.setField(2, newW);
                 }
              }
        catch(Throwable t) {}
}

public void scaleToY(String name, int newH)
{
        try
              {
              InterpolatedModel scm = (InterpolatedModel) show.getFeature(name + ".scm");
              if(scm != null)
                 {
                 scm.setField(3, newH);
                 }
              }
        catch(Throwable t) {}
}

/**
 * Replaces the clip region of the named clipped feature with the given origin and size.
 */
public void setClipping(String name, int x, int y, int width, int height)
{
      try
           {
            Clipped c = (Clipped)show.getFeature(name);
            if(c != null)
                {
                 c.changeClipRegion(new Rectangle(x, y, width, height));
                }
             }
          catch(Throwable t) {}
}

/**
 * Corners are inclusive, so (10, 10) to (19, 29) becomes a 10x20 region.
 */
public void setClippingRect(String name, int x1, int y1, int x2, int y2)
{
      try
           {
            Clipped c = (Clipped)show.getFeature(name);
            if(c != null)
                {
                 c.changeClipRegion(new Rectangle(x1, y1, x2 - x1 + 1, y2 - y1 + 1));
                }
             }
          catch(Throwable t) {}
}

/**
 * alpha runs 0..255 and maps onto 0..1 for name.over; 128 gives about 0.502.
 */
public void setAlpha(String name, double alpha)
{
        try
              {
               Fade f = (Fade) show.getFeature(name + ".over");
               if(f != null)
                 {
                  f.setAlpha(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)(alpha / 255)));
                 }
              }
        catch(Throwable t) {}
}

public void setText(String name, String text)
{
  setText(name, text, 0);
}

/**
 * Looks for a text feature at name.base, then name.unclipped, then name. It replaces line idx of
 * the array getText returns and sets the array back. An index past the end ends in the catch with
 * no change.
 */
public void setText(String name, String text, int idx)
{
      try
           {
            Text t = null;
            try{t = (Text) show.getFeature(name + ".base");}catch(Throwable t1){}
            if(t == null)
               {
                try{t = (Text) show.getFeature(name + ".unclipped");}catch(Throwable t1){}
               }
            if(t == null)
               {
                try{t = (Text) show.getFeature(name);}catch(Throwable t1){}
               }
            if(t != null)
                {
                  String[] s = t.getText();
                  s[idx] = text;
                  t.setText(s);
                }
              }
           catch(Throwable t) {}
}

public String getText(String name)
{
    return getText(name, 0);
}

/**
 * Same lookup order as setText; empty text when nothing is found or idx is out of range.
 */
public String getText(String name, int idx)
{
      try
           {
            Text t = null;
            try{t = (Text) show.getFeature(name + ".base");}catch(Throwable t1){}
            if(t == null)
               {
                try{t = (Text) show.getFeature(name + ".unclipped");}catch(Throwable t1){}
               }
            if(t == null)
               {
                try{t = (Text) show.getFeature(name);}catch(Throwable t1){}
               }
            if(t != null)
                {
                  return t.getText()[idx];
                }
              }
           catch(Throwable t) {}
      return "";
}

/**
 * Returns whether the segment existed and was activated. Any running clip animations are cleared
 * afterwards either way.
 */
public boolean activateSegment(String name)
{
      boolean result = false;
      try
          {
           Segment s = show.getSegment(name);
           if(s != null)
               {
                 show.activateSegment(s);
                 menuCalled = true;
                 result = true;
               }
          }
       catch(Throwable t) {}
       try
           {
            if(clippingAnimators.size() > 0)
                 {
                   clearClippingAnimation();
                 }
              }
          catch(Throwable t) {}
      return result;
}

public void activateButton(String handler, String state)
{
               activateButtonEx(handler,state,false);
}

public void activateButtonEx(String handler, String state, boolean notify)
{
               activateButtonEx(handler, state, notify, notify);
}

/**
 * activated both selects the state with notification and marks the menu as called. Unknown
 * handlers or state names (lookupState gives -1) are ignored.
 */
public void activateButtonEx(String handler, String state, boolean activated, boolean runCommands)
{
              try
                   {
                    VisualRCHandler vh = (VisualRCHandler)show.getRCHandler(handler);
                    if(activated)
                      {
                       menuCalled = true;
                      }
                    if(vh != null)
                        {
                           int i = vh.lookupState(state);
                           if(i>-1)
                             {
                               vh.setState(i, activated, runCommands);
                              }
                        }
                    }
                catch(Throwable t) {}
}

/**
 * Returns the last name recorded through setLastSegment or resumeDisc, not the show's current
 * segment.
 */
public String getCurrentSegmentNameSafe()
{
       if(this.strLastSegment == null)
         {
          return "";
         }
      return this.strLastSegment;
}

public String getCurrentSegmentName()
{
      String result = "";
      try
         {
          Segment s = show.getCurrentSegment();
          if(s != null)
             {
              result = s.getName();
             }
           }
        catch(Throwable t) {}
        return result;
}

/**
 * Any segment other than S:Movie counts as a menu; a failing lookup also counts as a menu.
 */
public boolean isMenuOnScreen()
{
   boolean result = true;
   try
        {
         result = !getCurrentSegmentName().equals("S:Movie");
        }
   catch(Throwable t) {}
   return result;
}

public boolean IsMenuOnScreen()
{
      return isMenuOnScreen();
}

/**
 * Arms the start segment; execute_onMediaStartMenu then activates the runner segment while it is
 * pending.
 */
public void setStartSegment(String name)
{
         this.startSegment = name;
         this.doStartSegment = true;
}

public void setStartSegment(String name, int playlistnumber)
{
           this.startSegment = name;
           this.startPlayList = playlistnumber;
           this.startTime = -1;
           this.doStartSegment = true;
}

public String getStartSegment()
{
         return this.startSegment;
}

/**
 * Disarms the pending start, then records in menuCalled whether the named segment could be
 * activated.
 */
public void activateStartSegment()
{
        this.doStartSegment = false;
    this.startTime = -1;
    this.startPlayList = -1;
    this.menuCalled = this.activateSegment(this.startSegment);
}

public boolean needStartSegment()
{
        return this.doStartSegment;
}

public void clearStartSegment()
{
        this.doStartSegment = false;
}

public void setIntroSegment(String name)
{
        this.strIntroSegment = name;
}

public String getIntroSegment()
{
      return this.strIntroSegment;
}

/**
 * The intro name is cleared only after a successful activation, so a failed attempt can be
 * retried.
 */
public void activateIntroSegment()
{
    this.menuCalled = this.activateSegment(this.strIntroSegment);
    if(this.menuCalled)
       {
         this.clearIntroSegment();
       }
}

public boolean needIntroSegment()
{
  return (this.strIntroSegment.length()!=0);
}

public void clearIntroSegment()
{
  this.strIntroSegment = "";
}

/**
 * True when the assembly's current part carries the given name; any failure gives false.
 */
public boolean isButtonSelected(String name, String part)
{
        boolean result = false;
     try
      {
         Assembly curAss = (Assembly)show.getFeature(name);
         if(curAss == null)
          {
              return false;
          }
        Feature curPart = curAss.getCurrentPart();
        if(curPart == null)
          {
              return false;
          }
        result = curPart.getName().equals(part);
      }
     catch(Throwable t)
        {
            return false;
        }
     return result;
}

/**
 * Name of the assembly's current part, or empty when missing or on failure.
 */
public String getSelected(String name)
{
   try
      {
         Assembly a = (Assembly) show.getFeature(name);
         if(a == null)
           {
            return "";
           }
        Feature f = a.getCurrentPart();
        if(f == null)
           {
            return "";
           }
        return f.getName();
      }
     catch(Throwable t)
        {
            return "";
        }
}

/**
 * Starts the menu's record with no feature parked.
 */
public void initMenuCurrent(String name)
{
    lastValue.put(name, "");
}

/**
 * Records the home position of F:name, which updateCurrentNormal moves it back to later.
 */
public void initButtonNormal(String name)
{
    positionX.put(name, new Integer(getX("F:" + name)));
    positionY.put(name, new Integer(getY("F:" + name)));
}

/**
 * Parks F:value at (3000, 2000) and returns the feature parked before to its recorded home, so
 * exactly one normal-state image per menu stays out of view. Calls with an unchanged value do
 * nothing. initMenuCurrent and initButtonNormal must run first.
 */
public void updateCurrentNormal(String name, String value)
{
   String val = (String)lastValue.get(name);
   if(value.equals(val)) {return;}
   if(!value.equals(""))
     {
      moveToXY("F:" + value, 3000, 2000);
     }
   if(!val.equals(""))
     {
      moveToXY("F:" + val,((Integer)positionX.get(val)).intValue(),((Integer)positionY.get(val)).intValue());
     }
   lastValue.put(name, value);
}

/**
 * Records each digit glyph's home x and parks it at (3000, 2000). Glyph sets are 0-9 for units,
 * 0-5 for tens of seconds and minutes, and 0-2 for tens of hours. Last shown digits start at -1,
 * meaning none is visible.
 */
public void initTimer(String name)
{
  lastValue.put(name + ".s0", new Integer(-1));
  lastValue.put(name + ".s1", new Integer(-1));
  lastValue.put(name + ".m0", new Integer(-1));
  lastValue.put(name + ".m1", new Integer(-1));
  lastValue.put(name + ".h0", new Integer(-1));
  lastValue.put(name + ".h1", new Integer(-1));
  for(int i = 0; i < 10; i++)
     {
        if(i==0)
           {
            // One shared y, taken from the seconds glyph for 0, places every digit.
            positionY.put(name + ".y", new Integer(getY(name + ".s00")));
           }
        positionX.put(name + ".s0" + i, new Integer(getX(name + ".s0" + i)));
        moveToXY(name + ".s0" + i, 3000, 2000);
        if(i < 6)
          {
           positionX.put(name + ".s1" + i, new Integer(getX(name + ".s1" + i)));
           moveToXY(name + ".s1" + i, 3000, 2000);
          }
        positionX.put(name + ".m0" + i, new Integer(getX(name + ".m0" + i)));
        moveToXY(name + ".m0" + i, 3000, 2000);
        if(i < 6)
          {
           positionX.put(name + ".m1" + i, new Integer(getX(name + ".m1" + i)));
           moveToXY(name + ".m1" + i, 3000, 2000);
          }
        positionX.put(name + ".h0" + i, new Integer(getX(name + ".h0" + i)));
        moveToXY(name + ".h0" + i, 3000, 2000);
        if(i < 3)
          {
           positionX.put(name + ".h1" + i, new Integer(getX(name + ".h1" + i)));
           moveToXY(name + ".h1" + i, 3000, 2000);
          }
     }
}

/**
 * Splits whole seconds into six digits and moves only changed ones: the old glyph is parked and
 * the new one placed at its home x and the shared y. 3725 s gives h1=0, h=1, m1=0, m=2, s1=0, s=5,
 * shown as 01:02:05. Returns early if initTimer was not run for the name.
 */
public void updateTimer(String name, long time)
{
  if(time < 0) {time = 0;}
  int sec = (int)time;
  if(sec < 0) {sec = 0;}
  int h = sec / 3600;
  int x = sec - h * 3600;
  int m = x / 60;
  int s = x - m * 60;
  int s1 = s / 10;
  s = s - s1 * 10;
  int m1 = m / 10;
  m = m - m1 * 10;
  int h1 = h / 10;
  h = h - h1 * 10;
  int os0,os1,om0,om1,oh0,oh1;
  try
     {
      os0 = ((Integer)lastValue.get(name + ".s0")).intValue();
      os1 = ((Integer)lastValue.get(name + ".s1")).intValue();
      om0 = ((Integer)lastValue.get(name + ".m0")).intValue();
      om1 = ((Integer)lastValue.get(name + ".m1")).intValue();
      oh0 = ((Integer)lastValue.get(name + ".h0")).intValue();
      oh1 = ((Integer)lastValue.get(name + ".h1")).intValue();
      }
   catch(Throwable t) {return;}
   int y = ((Integer)positionY.get(name + ".y")).intValue();
   if(os0 != s)
     {
      if(os0 > -1)
        {
           moveToXY(name + ".s0" + os0, 3000, 2000);
        }
      moveToXY(name + ".s0" + s, ((Integer)positionX.get(name + ".s0" + s)).intValue(), y);
      os0 = s;
     }
   if(os1 != s1)
     {
      if(os1 >-1)
        {
         moveToXY(name + ".s1" + os1, 3000, 2000);
        }
      moveToXY(name + ".s1" + s1, ((Integer)positionX.get(name + ".s1" + s1)).intValue(), y);
      os1 = s1;
     }
   if(om0 != m)
     {
      if(om0>-1)
        {
         moveToXY(name + ".m0" + om0, 3000, 2000);
        }
      moveToXY(name + ".m0" + m, ((Integer)positionX.get(name + ".m0" + m)).intValue(), y);
      om0 = m;
     }
   if(om1 != m1)
     {
      if(om1>-1)
        {
         moveToXY(name + ".m1" + om1, 3000, 2000);
        }
      moveToXY(name + ".m1" + m1, ((Integer)positionX.get(name + ".m1" + m1)).intValue(), y);
      om1 = m1;
     }
   if(oh0 != h)
     {
      if(oh0>-1)
        {
         moveToXY(name + ".h0" + oh0, 3000, 2000);
        }
      moveToXY(name + ".h0" + h, ((Integer)positionX.get(name + ".h0" + h)).intValue(), y);
      oh0 = h;
     }
   if(oh1 != h1)
     {
      if(oh1>-1)
        {
         moveToXY(name + ".h1" + oh1, 3000, 2000);
        }
      moveToXY(name + ".h1" + h1, ((Integer)positionX.get(name + ".h1" + h1)).intValue(), y);
      oh1 = h1;
     }
   lastValue.put(name + ".s0", new Integer(os0));
   lastValue.put(name + ".s1", new Integer(os1));
   lastValue.put(name + ".m0", new Integer(om0));
   lastValue.put(name + ".m1", new Integer(om1));
   lastValue.put(name + ".h0", new Integer(oh0));
   lastValue.put(name + ".h1", new Integer(oh1));
}

/**
 * Accepts nanoseconds and truncates them to whole seconds for updateTimer.
 */
public void updateTimerNs(String name, long time)
{
      updateTimer(name, time / 1000000000L);
}

public boolean needAutoButton()
{
     return strAutoBtn.length()!=0;
}

/**
 * Returns the queued button, emptying the queue only when clear is true.
 */
public String getAutoButton(boolean clear)
{
     String st = strAutoBtn;
     if(clear) {strAutoBtn = "";}
     return st;
}

public void setAutoButton(String value)
{
     strAutoBtn = value;
}

public void clearAutoButton()
{
     strAutoBtn = "";
}

public void syncDisplay()
{
      try
           {
            show.syncDisplay();
           }
       catch(Throwable t) {}
}

public void addTrackNumber(String value)
{
    strTrackNumber = strTrackNumber + value;
}

public void clearTrackNumber()
{
     strTrackNumber = "";
}

/**
 * Parses the digits collected by addTrackNumber; an empty or non-numeric entry gives 0.
 */
public int getTrackNumber()
{
    if(strTrackNumber.length()==0)
       {
        return 0;
       }
    int result = 0;
       try
      {
          result = new Integer(strTrackNumber).intValue();
         }
      catch(Throwable t){}
      return result;
}

/**
 * Switches to the S:Movie segment, which isMenuOnScreen treats as no menu.
 */
public void hideMenu()
{
   activateSegment("S:Movie");
}

/**
 * Switches to the S:Dummy segment; awaitSelectTitle uses it before changing titles.
 */
public void hideSegment()
{
  activateSegment("S:Dummy");
}

/**
 * Advances each clip animator by one frame; a failure stops the loop for this frame.
 */
public void animateClipping()
{
   try
      {
       for(int i = 0; i < clippingAnimators.size(); i++)
           {
              ((ClipAnimator)clippingAnimators.get(i)).nextFrame();
           }
       }
    catch(Throwable t) {}
}

/**
 * Finalizes animators from last to first, keeping them in the list.
 */
public void finalizeClippingAnimation()
{
    try
      {
       for(int i = clippingAnimators.size() - 1; i >= 0; i--)
           {
                 ((ClipAnimator)clippingAnimators.get(i)).finalizeAnimator();
               }
     }
    catch(Throwable t) {}
}

/**
 * Walks backwards, so removing entry i never shifts entries still to be visited.
 */
public void clearClippingAnimation()
{
    try
     {
       for(int i = clippingAnimators.size() - 1; i >= 0; i--)
           {
                 ((ClipAnimator)clippingAnimators.get(i)).clearAnimator();
                 clippingAnimators.remove(i);
                }
     }
   catch(Throwable t) {}
}

private void addAnimatorItem(ClipAnimator cr, String name)
{
  try
     {
      Feature f = show.getFeature(name);
      if(f instanceof Clipped)
       {
         cr.addItem((Clipped)f);
        }
     }
   catch(Throwable t) {}
}

/**
 * The call_ methods only enqueue under this object's lock. Work happens later, one item per
 * proceedActionQueue call, in arrival order.
 */
public synchronized void call_onMediaStartMenu(int playlistnumber)
{
  callQueue.add(new QueueItem(CALL_START_MENU, playlistnumber));
}

public synchronized void call_onMediaStart(int playlistnumber)
{
  callQueue.add(new QueueItem(CALL_START, playlistnumber));
}

public synchronized void call_onMediaEnd(int playlistnumber)
{
  callQueue.add(new QueueItem(CALL_END, playlistnumber));
}

public synchronized void call_onMarkReached(int playlistnumber, int mark)
{
  callQueue.add(new QueueItem(CALL_MARK, playlistnumber, mark));
}

public synchronized void call_TopMenu()
{
  callQueue.add(new QueueItem(CALL_TOP_MENU, 0, 0));
}




private synchronized QueueItem getItemFromQueue()
{
  if(callQueue.size()==0)
    {
     return null;
    }
  return (QueueItem) callQueue.remove(0);
}

/**
 * Handles at most one queued event per call; an empty queue returns at once.
 */
public void proceedActionQueue()
{
  QueueItem qi = getItemFromQueue();
  if(qi==null)
    {
     return;
    }
  switch(qi.type)
        {
          case CALL_START_MENU:
                execute_onMediaStartMenu(qi.playlistId);
                break;
            case CALL_START:
                execute_onMediaStart(qi.playlistId);
                break;
            case CALL_END:
                execute_onMediaEnd(qi.playlistId);
                break;
            case CALL_MARK:
                execute_onMarkReached(qi.playlistId,qi.mark);
                break;
            case CALL_TOP_MENU:
                // The rest of the queue is discarded before the top-menu handler runs, so events
                // queued before it are dropped.
                try {synchronized(this) {this.callQueue.clear();}} catch(Throwable t) {}
                this.execute_TopMenu();
                break;
          default: break;
        }
}

/**
 * Saves playlist, chapter and time without streams (menu playlists are skipped inside
 * saveMediaState). A pending start segment then gets its runner segment after the display is
 * synced.
 */
private void execute_onMediaStartMenu(int playlistnumber)
{
  this.saveMediaState(playlistnumber,-1, -1, false);
  if(this.needStartSegment())
    {
     this.syncDisplay();
     this.activateSegment("S:_StartSegmentRunner_");
    }
}

/**
 * Performs the start-menu handling first, then queries the playlist's stream choices.
 */
private void execute_onMediaStart(int playlistnumber)
{
    execute_onMediaStartMenu(playlistnumber);
    this.getAudioID(playlistnumber);
    this.getSubNumber(playlistnumber);
    this.getSubState(playlistnumber);
}

private void execute_TopMenu()
{
   return;
}

/**
 * Remembers the playlist and activates a segment; execute_onMediaEndCached later runs the end
 * handling for the remembered number.
 */
private void execute_onMediaEnd_PreCache(int playlistnumber)
{
   onMediaEnd_playlist = playlistnumber;
   this.activateSegment("S:onMediaEnd_PreCache");
}

public void execute_onMediaEndCached()
{
     execute_onMediaEnd(onMediaEnd_playlist);
}

/**
 * End-of-playlist routing. Playlists 5, 6 and 8 reset their resume point, enable state saving and
 * move on to the next playback segment from mark 0. Playlists 7, 9 and 10 reset, set a menu
 * handler state without notification, undo any scaling and show the menu. Other playlists do
 * nothing.
 */
private void execute_onMediaEnd(int playlistnumber)
{
        getCurrentAudioID();
        getCurrentSubNumber();
        getCurrentSubState();
        getCurrentChapter();
        switch(playlistnumber)
        {
            case 5:
                    resetResumeTime(5);
                    allowSaveState(true);
                    setStartPlayMark(MARKER_ON);
                this.activateSegment("S:MV_Copyright.play_movie");
                break;
            case 6:
                    resetResumeTime(6);
                    allowSaveState(true);
                    setStartPlayMark(MARKER_ON);
                this.activateSegment("S:MV_FSK.play_movie");
                break;
            case 7:
                resetResumeTime(7);
                activateButtonEx("H:MM_anwahlmenue.Handler","Play", false);
                if(scaleON)
                  {
                      scaleBack();
                  }
                setStartSegment("S:MM_anwahlmenue.show_menu");
                activateSegment("S:MM_anwahlmenue.show_menu.first_run");
                // After playlist 7, subtitle stream 2 of playlist 9 is registered as on by default
                // and saved, without being applied to current playback.
                this.selectSubtitleStream(9,2,true,false);
                break;
            case 8:
                resetResumeTime(8);
                allowSaveState(true);
                setStartPlayMark(MARKER_ON);
                this.activateSegment("S:MV_movie.play_movie");
                break;
            case 9:
                resetResumeTime(9);
                activateButtonEx("H:MM_anwahlmenue.Handler","Play", false);
                if(scaleON)
                  {
                      scaleBack();
                  }
                setStartSegment("S:MM_anwahlmenue.show_menu");
                activateSegment("S:MM_anwahlmenue.show_menu.first_run");
                break;
            case 10:
                resetResumeTime(10);
                activateButtonEx("H:MM_anwahlmenue.Handler", "Exrtas", false);
                if(scaleON)
                  {
                      scaleBack();
                  }
                setStartSegment("S:MM_anwahlmenue.show_menu");
                activateSegment("S:MM_anwahlmenue.show_menu.first_run");
                break;
           default: break;
     }
}

/**
 * Converts the live chapter to lastPlayMark and saves it with time and streams. markNumber itself
 * is not used.
 */
private void execute_onMarkReached(int playlistnumber, int markNumber)
{
     int c = getCurrentChapter();
     lastPlayMark = c - 1;
     try
         {

     saveMediaState(playlistnumber, c, -1, true);

        }
     catch(Throwable t) {}
   getCurrentAudioID();
   getCurrentSubNumber();
   getCurrentSubState();
}

public int GetChapterNumberByTime(int playlistNumber, long mediaTime)
{
   return getChapterNumberByTime(playlistNumber, mediaTime);
}

public void stopMovie()
{
   selectTitle(2);
}

public void numSelectScenesScript(int number)
{
}

/**
 * Fixed chapter boundaries in nanoseconds per playlist. On playlist 9, 600,000,000,000 ns falls
 * between the first two thresholds and gives chapter 2, and anything from 5,519,979,866,667 on
 * gives 11. Unlisted playlists always report chapter 1.
 */
public int getChapterNumberByTime(int playlistNumber, long mediaTime)
{
   switch(playlistNumber)
     {
      case 5:
          if(mediaTime < 10726122222L) {return 1;}
          return 2;
      case 6:
          if(mediaTime < 3594000000L) {return 1;}
          return 2;
      case 8:
          if(mediaTime < 10726122222L) {return 1;}
          return 2;
      case 9:
          if(mediaTime < 575206700000L) {return 1;}
          if(mediaTime < 1060816833333L) {return 2;}
          if(mediaTime < 1663752500000L) {return 3;}
          if(mediaTime < 2228733577778L) {return 4;}
          if(mediaTime < 2733362700000L) {return 5;}
          if(mediaTime < 3340510911111L) {return 6;}
          if(mediaTime < 3881509700000L) {return 7;}
          if(mediaTime < 4398234244444L) {return 8;}
          if(mediaTime < 4993161911111L) {return 9;}
          if(mediaTime < 5519979866667L) {return 10;}
          return 11;
      case 10:
          if(mediaTime < 41173200000L) {return 1;}
          return 2;
      default:
          return 1;
     }
}

/**
 * Each value lies 400,000,000 ns (0.4 s) past the boundary where getChapterNumberByTime moves from
 * that chapter to the next. Chapter 1 of playlist 5 gives 11,126,122,222 against the boundary
 * 10,726,122,222. Numbers without an entry give 0.
 */
public long getChapterTimeByNumber(int playlistNumber, int chapter)
{
   switch(playlistNumber)
     {
      case 5:
          if(chapter == 1) {return 11126122222L;}
          return 0L;
      case 6:
          if(chapter == 1) {return 3994000000L;}
          return 0L;
      case 8:
          if(chapter == 1) {return 11126122222L;}
          return 0L;
      case 9:
          if(chapter == 1) {return 575606700000L;}
          if(chapter == 2) {return 1061216833333L;}
          if(chapter == 3) {return 1664152500000L;}
          if(chapter == 4) {return 2229133577778L;}
          if(chapter == 5) {return 2733762700000L;}
          if(chapter == 6) {return 3340910911111L;}
          if(chapter == 7) {return 3881909700000L;}
          if(chapter == 8) {return 4398634244444L;}
          if(chapter == 9) {return 4993561911111L;}
          if(chapter == 10) {return 5520379866667L;}
          return 0L;
      case 10:
          if(chapter == 1) {return 41573200000L;}
          return 0L;
      default:
          return 0L;
     }
}

/**
 * Not wrapped: navigator exceptions reach the caller, and most callers catch them.
 */
private int discNavigatorGetChapterNumber()
{
   return discNavigator.getChapterNumber();
}

/**
 * Highlights the audio and subtitle choices of playlist 9 in the MM_Sound assemblies. The audio
 * part is chosen for stream 1 or 2 and the subtitle part for stream 1 or 2; any other value
 * activates a dummy part. Live choices differing from stored ones are first saved through
 * Store_Streams.
 */
public void UpdateCurrent_MM_Sound()
{
 int curPL = this.getPlaylistID();
 int aud = 0;
 int cur_aud = getCurrentAudioID();
 int cur_sub = getCurrentSubID();
 String name = "";
 try
   {
    Feature f = null;
    boolean isFound = false;
    int sub = 0;
    {
       {
        aud = getAudioID(9,true);
       }
       // Groups match only when playlist 9 itself is current, so live streams override stored ones
       // only then.
       if((getGroupID(curPL) == getGroupID(9)) && ((cur_aud != aud)))
         {
          Store_Streams();
          aud = cur_aud;
         }
       name = "F:MM_Sound.00.SndCurrent.assembly";
       f = null;
       isFound = false;
       Assembly showFeatureContainer = (Assembly)show.getFeature(name);
       if(aud==1)
           {
            f = show.getFeature("F:MM_Sound.deutsche_sprache.Current");
           }
       if(aud==2)
           {
            f = show.getFeature("F:MM_Sound.Englisch.Current");
          }
       if(f!=null)
       {
           show.runCommand(
            new ActivatePartCommand(show, showFeatureContainer, f)
           );
           isFound = true;
          }
       else
           {
        if(!isFound)
           {
         show.runCommand(
          new ActivatePartCommand(show, showFeatureContainer, show.getFeature("F:Dummy.MM_Sound.00.Snd"))
         );
         }
           }
       }
    {
       sub = getSubID(9, true);
       if((getGroupID(curPL) == getGroupID(9)) && (cur_sub != sub))
           {
            Store_Streams();
            sub = cur_sub;
           }
       name = "F:MM_Sound.00.SubCurrent.assembly";
       Assembly showFeatureContainer = (Assembly )show.getFeature(name);
       f = null;
       isFound = false;
       if(sub==1)
         {
          f = show.getFeature("F:MM_Sound.deutsch_Ut.Current");
         }
       if(sub==2)
         {
          f = show.getFeature("F:MM_Sound.ut_aus.Current");
         }
       if(f!=null)
         {
           show.runCommand(
           new ActivatePartCommand(show, showFeatureContainer, f)
          );
          isFound = true;
         }
       else
         {
          if(!isFound)
             {
            show.runCommand(
             new ActivatePartCommand(show, showFeatureContainer, show.getFeature("F:Dummy.MM_Sound.00.Sub"))
            );
            }
         }
    }
   }
  catch(Throwable t) {}
}
/**
 * Same routine as UpdateCurrent_MM_Sound but for the PM_Sound assemblies, again reading the
 * choices of playlist 9.
 */
public void UpdateCurrent_PM_Sound()
{
 int curPL = this.getPlaylistID();
 int aud = 0;
 int cur_aud = getCurrentAudioID();
 int cur_sub = getCurrentSubID();
 String name = "";
 try
   {
    Feature f = null;
    boolean isFound = false;
    int sub = 0;
    {
       {
        aud = getAudioID(9,true);
       }
       if((getGroupID(curPL) == getGroupID(9)) && ((cur_aud != aud)))
        {
         Store_Streams();
            aud = cur_aud;
        }
       name = "F:PM_Sound.00.SndCurrent.assembly";
       f = null;
        isFound = false;
        Assembly showFeatureContainer = (Assembly)show.getFeature(name);
       if(aud==1)
          {
            f = show.getFeature("F:PM_Sound.deutsche_sprache.Current");
          }
       if(aud==2)
           {
            f = show.getFeature("F:PM_Sound.Englisch.Current");
              }
              if(f!=null)
                {
                 show.runCommand(
                 new ActivatePartCommand(show, showFeatureContainer, f)
                );
                isFound = true;
                }
             else
               {
                if(!isFound)
                   {
                  show.runCommand(
                   new ActivatePartCommand(show, showFeatureContainer, show.getFeature("F:Dummy.PM_Sound.00.Snd"))
                  );
                  }
              }
       }
    {
         sub = getSubID(9, true);
       if((getGroupID(curPL) == getGroupID(9)) && (cur_sub != sub))
            {
             Store_Streams();
               sub = cur_sub;
            }
       name = "F:PM_Sound.00.SubCurrent.assembly";
       Assembly showFeatureContainer = (Assembly)show.getFeature(name);
       f  = null;
       isFound = false;
       if(sub==1)
           {
            f = show.getFeature("F:PM_Sound.deutsch_Ut.Current");
           }
       if(sub==2)
           {
            f = show.getFeature("F:PM_Sound.ut_aus.Current");
           }
       if(f!=null)
           {
           show.runCommand(
           new ActivatePartCommand(show, showFeatureContainer, f)
          );
          isFound = true;
          }
       else
         {
          if(!isFound)
            {
              show.runCommand(
               new ActivatePartCommand(show, showFeatureContainer, show.getFeature("F:Dummy.PM_Sound.00.Sub"))
              );
            }
         }
   }
 }
 catch(Throwable t) {}
}
/**
 * Highlights the current chapter button in two PM_Kapitel assemblies, one for playlist 8 and one
 * for playlist 9. getChapterCurPL returns -2 or -3 when that playlist is not current, which
 * selects the dummy part.
 */
public void UpdateCurrent_PM_Kapitel()
{
 this.getPlaylistID();
 this.getCurrentAudioID();
 this.getCurrentSubID();
 try
    {
     Feature f = null;
     String name1 = "";
     boolean isFound = false;
     // Only chapter 1 of playlist 8 has a button part; any other value shows the dummy.
     int chapter_cur_playlist = getChapterCurPL(8);
     {
        name1 = "F:PM_Kapitel.ConstantinFilmLogoHauptfilm.ScnCurrent.assembly";
     Assembly showFeatureContainer = (Assembly) show.getFeature(name1);
        f = null;
        if(chapter_cur_playlist==1)
           {
            f = show.getFeature("F:PM_Kapitel.btnChap_1.Current");
           }
        if(f!=null)
           {
             show.runCommand(
             new ActivatePartCommand(show, showFeatureContainer, f)
            );
            isFound = true;
           }
           else
             {
            if(!isFound)
              {
               show.runCommand(
               new ActivatePartCommand(show, showFeatureContainer, show.getFeature("F:Dummy.PM_Kapitel.ConstantinFilmLogoHauptfilm.Scn"))
               );
              }
           }
        // Chapters 2 to 10 of playlist 9 have button parts. Chapter 1, chapter 11 and the negative
        // codes show the dummy.
        int chapter_cur_playlist_movie = getChapterCurPL(9);
        name1 = "F:PM_Kapitel.movie.ScnCurrent.assembly";
        showFeatureContainer = (Assembly)show.getFeature(name1);
        f = null;
        isFound = false;
               if(chapter_cur_playlist_movie==10)
                  {
                  f = show.getFeature("F:PM_Kapitel.btnChap_10.Current");
                  }
              if(chapter_cur_playlist_movie==2)
           {
            f = show.getFeature("F:PM_Kapitel.btnChap_2.Current");
           }
          if(chapter_cur_playlist_movie==3)
             {
            f = show.getFeature("F:PM_Kapitel.btnChap_3.Current");
             }
         if(chapter_cur_playlist_movie==4)
             {
            f = show.getFeature("F:PM_Kapitel.btnChap_4.Current");
              }
       if(chapter_cur_playlist_movie==5)
              {
            f = show.getFeature("F:PM_Kapitel.btnChap_5.Current");
             }
        if(chapter_cur_playlist_movie==6)
         {
            f = show.getFeature("F:PM_Kapitel.btnChap_6.Current");
         }
        if(chapter_cur_playlist_movie==7)
         {
            f = show.getFeature("F:PM_Kapitel.btnChap_7.Current");
         }
        if(chapter_cur_playlist_movie==8)
          {
            f = show.getFeature("F:PM_Kapitel.btnChap_8.Current");
          }
          if(chapter_cur_playlist_movie==9)
          {
            f = show.getFeature("F:PM_Kapitel.btnChap_9.Current");
          }
        if(f!=null)
          {
            show.runCommand(
            new ActivatePartCommand(show, showFeatureContainer, f)
           );
           isFound = true;
          }
       else
         {
          if(!isFound)
              {
               show.runCommand(
               new ActivatePartCommand(show, showFeatureContainer, show.getFeature("F:Dummy.PM_Kapitel.movie.Scn"))
               );
              }
         }
     }
  }
 catch(Throwable t) {}
}
/**
 * Saves the live audio, subtitle and on state as the choice of the current playlist, but only for
 * playlists 4 to 10 and only once a start has cleared forceStartVideo.
 */
public void Store_Streams()
{
          if(forceStartVideo) {return;}
          int curPL = this.getPlaylistID();
        int cur_audio_tmp= getCurrentAudioID();
        int cur_subtitle_tmp = getCurrentSubNumber();
         boolean enabledByDefault_tmp = getCurrentSubState();
           switch(curPL)
              {
                case 4: this.selectAudioSubtitleStream(4,cur_audio_tmp,cur_subtitle_tmp,enabledByDefault_tmp,false);
                      break;
               case 7: this.selectAudioSubtitleStream(7,cur_audio_tmp,cur_subtitle_tmp,enabledByDefault_tmp,false);
                       break;
          case 5: this.selectAudioSubtitleStream(5,cur_audio_tmp,cur_subtitle_tmp,enabledByDefault_tmp,false);
                    break;
          case 6: this.selectAudioSubtitleStream(6,cur_audio_tmp,cur_subtitle_tmp,enabledByDefault_tmp,false);
                    break;
          case 8: this.selectAudioSubtitleStream(8,cur_audio_tmp,cur_subtitle_tmp,enabledByDefault_tmp,false);
                    break;
          case 9: this.selectAudioSubtitleStream(9,cur_audio_tmp,cur_subtitle_tmp,enabledByDefault_tmp,false);
                    break;
               case 10: this.selectAudioSubtitleStream(10,cur_audio_tmp,cur_subtitle_tmp,enabledByDefault_tmp,false);
                    break;
              }
}
          
/**
 * Playlists 4 to 10 each form their own group; every other number gives -1, so unknown playlists
 * never match a group.
 */
public int getGroupID(int playlist_id)
{
       int group_id = -1;
       switch(playlist_id)
         {
          case 4: group_id = 4;
                  break;
          case 7: group_id = 7;
                  break;
          case 5: group_id = 5;
                  break;
          case 6: group_id = 6;
                  break;
          case 8: group_id = 8;
                  break;
          case 9: group_id = 9;
                  break;
          case 10: group_id = 10;
                  break;
          }
    return group_id;
} 
/**
 * Undoes any video scaling before switching back to the S:Movie segment.
 */
public void Close_Popup()
{
 if(scaleON) this.scaleBack();
 this.activateSegment("S:Movie");
}
   /**
    * Pushes stored audio and subtitle choices for playlists 4 to 10 to the navigator without
    * activating them. resumeDisc and restoreDataFromStorage call it after loading.
    */
   public void restoreStreams()
{
  restoreAudioSubtitle(9);
  restoreAudioSubtitle(4);
  this.restoreAudioSubtitle(7);
  this.restoreAudioSubtitle(6);
  this.restoreAudioSubtitle(5);
  this.restoreAudioSubtitle(8);
  this.restoreAudioSubtitle(10);
 }
 
 
 
}
