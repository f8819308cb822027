/*
 * Represents one point on the map: its position, an optional map Marker, a nation name and id, and
 * several numeric attributes, with a bounding box stored as two corners. The many constructors
 * differ only in which of these they fill; the rest stay at Java defaults, and type always starts
 * at 0 and changes only through SetType. Every field has a plain getter and setter.
 */
package gian.stepwells.StepwellAtlasMobile;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

//classe base dell'app

public class Stepwell {
	
    protected LatLng latLng;
    /**
     * Null whenever the instance was built by a constructor without a Marker argument, so callers
     * must check before using it.
     */
    protected Marker marker;
    protected int type;
    protected String nation;
    protected int nationId;
    protected float acc;
    protected int photo;
    /**
     * No constructor sets this; it stays 0.0 until SetDisplacement is called.
     */
    protected double displacement;
    protected LatLng topLeft;
    protected LatLng bottomRight;
    protected int pin;  
      
    //costruttori
    
    //costruttore di default
        Stepwell() {
        latLng=new LatLng(0,0);
        marker=null;
        type=0;
        nation="";
        nationId=0;
        // Every constructor starts the box with these corners, topLeft at latitude -90 and
        // bottomRight at 90, the reverse of Route's default in which topLeft sits at 90.
        topLeft=new LatLng(-90,179.999);
        bottomRight=new LatLng(90,-180);
        pin=0;
    }
    //costruttore solo LatLng
    Stepwell(LatLng l) {
        // Unlike the default constructor, this one leaves nation null rather than empty, and
        // nationId, acc, photo and pin at 0.
        latLng=l;
        marker=null;
        type=0;
        topLeft=new LatLng(-90,179.999);
        bottomRight=new LatLng(90,-180);
    }
    //costruttore solo marker
    Stepwell(LatLng l,Marker m) {
        // nation is null here too, so GetNation can return null for instances made this way.
        latLng=l;
        marker=m;
        type=0;
        topLeft=new LatLng(-90,179.999);
        bottomRight=new LatLng(90,-180);
    }
    //costruttore con lat,long,marker,nation
    Stepwell(LatLng l,Marker m,String n,int nu) {
        latLng=l;
        marker=m;
        type=0;
        nation=n;
        nationId=nu;
        topLeft=new LatLng(-90,179.999);
        bottomRight=new LatLng(90,-180);
    }
    //costruttore con lat,long,marker,nation,acc
    Stepwell(LatLng l,Marker m,String n,int nu,float a) {
        latLng=l;
        marker=m;
        type=0;
        nation=n;
        nationId=nu;
        topLeft=new LatLng(-90,179.999);
        bottomRight=new LatLng(90,-180);
        acc=a;
    }
    //costruttore con lat,long,marker,nation,acc,pin
    Stepwell(LatLng l,Marker m,String n,int nu,float a,int pu) {
        latLng=l;
        marker=m;
        type=0;
        nation=n;
        nationId=nu;
        topLeft=new LatLng(-90,179.999);
        bottomRight=new LatLng(90,-180);
        acc=a;
        pin=pu;
    }
    //costruttore solo lat,long
    Stepwell(LatLng l,String n,int nu) {
        latLng=l;
        marker=null;
        type=0;
        nation=n;
        nationId=nu;
        topLeft=new LatLng(-90,179.999);
        bottomRight=new LatLng(90,-180);
    }
    //costruttore solo lat,long,acc
    Stepwell(LatLng l,String n,int nu,float a) {
        latLng=l;
        marker=null;
        type=0;
        nation=n;
        nationId=nu;
        topLeft=new LatLng(-90,179.999);
        bottomRight=new LatLng(90,-180);
        acc=a;
    }
    //costruttore solo lat,long,acc,photo
    Stepwell(LatLng l,String n,int nu,float a,int p) {
        // photo and acc are both set here, while pin stays 0 unless the next constructor or SetPin
        // is used.
        latLng=l;
        marker=null;
        type=0;
        nation=n;
        nationId=nu;
        topLeft=new LatLng(-90,179.999);
        bottomRight=new LatLng(90,-180);
        photo=p;
        acc=a;
    }
    //costruttore solo lat,long,acc,photo,pin
    Stepwell(LatLng l,String n,int nu,float a,int p,int pu) {
        latLng=l;
        marker=null;
        type=0;
        nation=n;
        nationId=nu;
        topLeft=new LatLng(-90,179.999);
        bottomRight=new LatLng(90,-180);
        photo=p;
        acc=a;
        pin=pu;
    }

    //get
    
    LatLng GetLatLng() { return latLng;}
    Marker GetMarker() { return marker;}
    int GetType() { return type;}
    String GetNation() { return nation;}
    int GetNationId() { return nationId;}
    float GetAcc() { return acc;}
    int GetPhoto() { return photo;}
    double GetDisplacement() { return displacement;}   
    int GetPin() { return pin;}
    
    //set
    
    void SetNation(String n) { nation=n;}
    void SetNationId(int nu) { nationId=nu;}
    void SetAcc(float a) { acc=a;}
    void SetPhoto(int p) { photo=p;}
    void SetMarker(Marker m) { marker=m;}
    void SetType(int t) { type=t;}
    void SetDisplacement(double d) { displacement=d;}
    void SetLatLng(LatLng l) { latLng=l;}
    void SetPin(int pu) { pin=pu;}
    /**
     * Resets the position to (0,0), the same value the default constructor gives, without touching
     * marker or the box.
     */
    void ClearLatLng() { latLng=new LatLng(0,0);}
    void setTopLeft(LatLng l) { topLeft=l;}
    void setBottomRight(LatLng l) { bottomRight=l;}
    LatLng getTopLeft() { return topLeft;}
    LatLng getBottomRight() { return bottomRight;}
    
}
