/*
 * Holds one route's descriptive fields and its bounding box as two LatLng corners, filled either
 * empty through the default constructor or all at once, then read and changed through
 * package-private accessors.
 */
package gian.stepwells.StepwellAtlasMobile;

import com.google.android.gms.maps.model.LatLng;

public class Route {
	
    protected int codice;
    protected String autore;
    protected String titolo;
    protected int orologi;
    protected String categoria;
    protected String creato;
    protected String ultimo;
    protected LatLng bottomRight;
    protected LatLng topLeft;
      
    //costruttori
    
    //costruttore di default
    Route() {
        codice=0;
        autore="";
        titolo="";
        orologi=0;
        categoria="";
        creato="";
        ultimo="";
        // The default box spans the whole globe; longitude stops at 179.999 because LatLng maps
        // 180 to -180, which would put the east edge on the west one.
        bottomRight=new LatLng(-90,-180);
        topLeft=new LatLng(90,179.999);
    }
    //costruttore completo
    Route(int c,String au,String ti,int o,String ca,String cr,String u,LatLng tl,LatLng br) {
        codice=c;
        autore=au;
        titolo=ti;
        orologi=o;
        categoria=ca;
        creato=cr;
        ultimo=u;
        bottomRight=br;
        topLeft=tl;
    }  
    
    //get
    
    int getCodice() { return codice;}    
    String getAutore() { return autore;}    
    String getTitolo() { return titolo;}    
    int getOrologi() { return orologi;}    
    String getCategoria() { return categoria;}    
    String getCreato() { return creato;}    
    String getUltimo() { return ultimo;}    
    LatLng getTopLeft() { return topLeft;}    
    LatLng getBottomRight() { return bottomRight;}        
    
    //set    
    
    void setCodice(int c) { codice=c;}    
    void setAutore(String au) { autore=au;}    
    void setTitolo(String ti) { titolo=ti;}   
    void setOrologi(int o) { orologi=o;}    
    void setCategoria(String ca) { categoria=ca;}    
    void setCreato(String cr) { creato=cr;}    
    void setUltimo(String u) { ultimo=u;}    
    void setBottomRight(LatLng br) { bottomRight=br;}    
    void setTopLeft(LatLng tl) { topLeft=tl;}    
}
