package com.google.android.gms.maps;

public final class R {
  private R() {}

  public static final class attr {
    public static final int ambientEnabled=0x7f040030;

    public static final int backgroundColor=0x7f040046;

    public static final int cameraBearing=0x7f04008e;

    public static final int cameraMaxZoomPreference=0x7f04008f;

    public static final int cameraMinZoomPreference=0x7f040090;

    public static final int cameraTargetLat=0x7f040091;

    public static final int cameraTargetLng=0x7f040092;

    public static final int cameraTilt=0x7f040093;

    public static final int cameraZoom=0x7f040094;

    public static final int latLngBoundsNorthEastLatitude=0x7f040251;

    public static final int latLngBoundsNorthEastLongitude=0x7f040252;

    public static final int latLngBoundsSouthWestLatitude=0x7f040253;

    public static final int latLngBoundsSouthWestLongitude=0x7f040254;

    public static final int liteMode=0x7f0402b4;

    public static final int mapId=0x7f0402b9;

    public static final int mapType=0x7f0402ba;

    public static final int uiCompass=0x7f04049f;

    public static final int uiMapToolbar=0x7f0404a0;

    public static final int uiRotateGestures=0x7f0404a1;

    public static final int uiScrollGestures=0x7f0404a2;

    public static final int uiScrollGesturesDuringRotateOrZoom=0x7f0404a3;

    public static final int uiTiltGestures=0x7f0404a4;

    public static final int uiZoomControls=0x7f0404a5;

    public static final int uiZoomGestures=0x7f0404a6;

    public static final int useViewLifecycle=0x7f0404ab;

    public static final int zOrderOnTop=0x7f0404ca;

    private attr() {}
  }

  public static final class id {
    public static final int hybrid=0x7f090118;

    public static final int none=0x7f0901a4;

    public static final int normal=0x7f0901a5;

    public static final int satellite=0x7f0901d2;

    public static final int terrain=0x7f090230;

    private id() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a MapFragment, or MapView, or GoogleMapOptions.
         */
    public static final int[] MapAttrs={
      0x7f040030, 0x7f040046, 0x7f04008e, 0x7f04008f,
      0x7f040090, 0x7f040091, 0x7f040092, 0x7f040093,
      0x7f040094, 0x7f040251, 0x7f040252, 0x7f040253,
      0x7f040254, 0x7f0402b4, 0x7f0402b9, 0x7f0402ba,
      0x7f04049f, 0x7f0404a0, 0x7f0404a1, 0x7f0404a2,
      0x7f0404a3, 0x7f0404a4, 0x7f0404a5, 0x7f0404a6,
      0x7f0404ab, 0x7f0404ca
    };

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#ambientEnabled}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_ambientEnabled=0;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#backgroundColor}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_backgroundColor=1;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraBearing}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_cameraBearing=2;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraMaxZoomPreference}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_cameraMaxZoomPreference=3;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraMinZoomPreference}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_cameraMinZoomPreference=4;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraTargetLat}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_cameraTargetLat=5;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraTargetLng}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_cameraTargetLng=6;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraTilt}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_cameraTilt=7;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraZoom}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_cameraZoom=8;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#latLngBoundsNorthEastLatitude}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_latLngBoundsNorthEastLatitude=9;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#latLngBoundsNorthEastLongitude}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_latLngBoundsNorthEastLongitude=10;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#latLngBoundsSouthWestLatitude}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_latLngBoundsSouthWestLatitude=11;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#latLngBoundsSouthWestLongitude}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_latLngBoundsSouthWestLongitude=12;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#liteMode}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_liteMode=13;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#mapId}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_mapId=14;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#mapType}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_mapType=15;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiCompass}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_uiCompass=16;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiMapToolbar}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_uiMapToolbar=17;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiRotateGestures}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_uiRotateGestures=18;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiScrollGestures}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_uiScrollGestures=19;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiScrollGesturesDuringRotateOrZoom}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom=20;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiTiltGestures}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_uiTiltGestures=21;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiZoomControls}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_uiZoomControls=22;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiZoomGestures}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_uiZoomGestures=23;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#useViewLifecycle}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_useViewLifecycle=24;

    /** <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#zOrderOnTop}
      attribute's value can be found in the {@link #MapAttrs} array.
     */
    public static final int MapAttrs_zOrderOnTop=25;

    private styleable() {}
  }
}
