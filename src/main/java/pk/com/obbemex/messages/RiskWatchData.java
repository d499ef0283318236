package pk.com.obbemex.messages;

import java.io.Serializable;

/**
* Holds the information on margins in accounts of various clients for various exchanges
*
*
*/
public class RiskWatchData implements Serializable {
    
    protected String clientCode ;
    protected String exchange ;
    /**
     * All amounts are float, so large sums keep only about seven significant digits.
     */
    protected float exposureUtilized;
    protected float allowedMargin;
    protected float freeCash;
    protected float reqMargin;
    protected float freeMargin;
    protected float marginPerc;
    /**
     * Constructs an object with given information 
     * @param clientCode code of client 
     * @param exchange name of exchange
     * @param exposureUtilized amount of Exposure Utilized
     * @param allowedMargin amount of Allowed Margin
     * @param reqMargin Required Margin
     * @param freeCash Avaliable Free Cash
     * @param freeMargin Avaliable Free Margin
     * @param marginPerc Margin percentage
     */
    public RiskWatchData( String clientCode, String exchange, float exposureUtilized, float allowedMargin, float reqMargin,  float freeCash,  float freeMargin, float marginPerc){
        // Parameters run reqMargin before freeCash, unlike the field order. Both are float, so
        // swapped arguments at a call site still compile.
        setClientCode( clientCode );
        setExchange( exchange );
        setExposureUtilized( exposureUtilized );
        setAllowedMargin( allowedMargin );
        setReqMargin( reqMargin );
        setFreeCash( freeCash);
        setFreeMargin( freeMargin);
        setMarginPerc( marginPerc);
           
    }

    /**
     * Leaves both strings null and every amount at 0.
     */
    public RiskWatchData(){
    }

    public String getClientCode( ){
        return clientCode;
    }

    public String getExchange( ){
        return exchange;
    }
    
    public float getExposureUtilized( ){
        return exposureUtilized;
    }
    
    public float getAllowedMargin( ){
        return allowedMargin;
    }
    public float getReqMargin( ){
        return reqMargin;
    }
    public float getFreeCash( ){
        return freeCash;
    }
    public float getFreeMargin( ){
        return freeMargin;
    }
   
    public float getMarginPerc( ){
        return marginPerc;
    }
    

    public void setClientCode( String clientCode){
        this.clientCode = clientCode;
    }

    public void setExchange( String exchange ){
        this.exchange= exchange;
    }
    
    public void setExposureUtilized( float exposureUtilized ){
        this.exposureUtilized = exposureUtilized;
    }
    
    public void setAllowedMargin( float allowedMargin ){
        this.allowedMargin= allowedMargin;
    }
    
    public void setReqMargin( float reqMargin ){
        this.reqMargin= reqMargin;
    }
    
    public void setFreeCash( float freeCash ){
        this.freeCash= freeCash;
    }
    
    public void setFreeMargin( float freeMargin ){
        this.freeMargin= freeMargin;
    }
   
    public void setMarginPerc( float marginPerc ){
        this.marginPerc= marginPerc;
    }
}
