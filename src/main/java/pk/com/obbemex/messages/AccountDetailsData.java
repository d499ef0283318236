/*
 * Holds one account position for an exchange and symbol as plain Serializable data: holding and
 * order volumes and values, prices and currency rates, exposure, margin, cash and limit figures.
 * The constructor passes each argument to its setter, and every setter stores its value as given,
 * so nothing here is validated, derived or recomputed. The class has no toXML method of its own.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class AccountDetailsData
   implements Serializable
{
   
   /**
    * Both strings are stored as given, and null is accepted.
    */
   private String exchange;
   private String symbol;
   
   /**
    * Volumes are kept as long values, and nothing checks them, so negative values are kept as
    * well.
    */
   private long hldVolume;                   // Total Trading Portfolio Holding Volume
   private long boVolume;                    // Outstanding Buy Order Volume
   /**
    * Money figures in this class are float, which keeps about seven significant digits.
    */
   private float boValue;                    // Outstanding Buy Order Value
   private long soVolume;                    // Outstanding Sell Order Volume
   private float soValue;                    // Outstanding Sell Order Value
   private long ssoVolume;                   // Outstanding Short Sell Order Volume
   private float ssoValue;                   // Outstanding Short Sell Order Value
   private long btVolume;                    // Blocked Trading Portfolio Holding Volume
   private float btValue;                    // Blocked Trading Portfolio Holding Value
   private long stVolume;                    // Blocked Trading Porfolio Holding Volume
   private float stValue;                    // Blocked Trading Porfolio Holding Value
   private long sstVolume;                   // Blocked Short Trading Porfolio Holding Volume
   private float sstValue;                   // Blocked Short Trading Porfolio Holding Value
   private float mktPrice;
   
   private String trdInCurrency;
   /**
    * conversionRate and mktRateInBaseCurency are separate fields; setting one does not update the
    * other.
    */
   private float conversionRate;
   private float mktRateInBaseCurency;
   /**
    * valuationPerc and netHldValue are both stored as supplied; changing the percentage does not
    * recompute the value.
    */
   private float valuationPerc;              // On Trading Portfolio Holding             
   private float netHldValue;                // Trading Portfolio Holding Value after Valuation
   private long sellableHold;                  
   
   private float profitLoss;
   private float longExp;
   private float shortExp;
   /**
    * exposure is a field of its own, not computed from longExp and shortExp.
    */
   private float exposure;
   
   /**
    * hldSoldVolume and netHldVolume are independent of hldVolume here; setting one never adjusts
    * the others.
    */
   private long hldSoldVolume;
   private long netHldVolume;
   private float longMargPerc;               // Long Lot Margin Percentage
   /**
    * margin, marginReq and freeMargin are kept separately, and freeMargin is not derived from the
    * other two.
    */
   private float margin;
   private float marginReq;
   private float freeMargin;
   
   /**
    * Likewise, freeCash is not derived from longCash, cashReq or widCashReq.
    */
   private float longCash;
   private float cashReq;
   private float widCashReq;
   private float freeCash;
   
   private float remBuyLmt;
   private float remShortSelLmt;
   
   /**
    * The only double field, holding about 15 to 16 significant digits where the float fields hold
    * about seven.
    */
   private double blockedMTMProfit;
   private long   openVolume;

   /**
    * Any byte value is accepted; nothing here limits it to particular values.
    */
   private byte cashTrading;

   //------------------------------------------------------------------------------

   public AccountDetailsData (String              exchange             , // 0
                              String              symbol               , // 1
                              long                hldVolume            , // 2 
                              long                boVolume             , // 3
                              float               boValue              , // 4
                              long                soVolume             , // 5
                              float               soValue              , // 6
                              long                ssoVolume            , // 7
                              float               ssoValue             , // 8
                              long                btVolume             , // 9
                              float               btValue              , // 10
                              long                stVolume             , // 11
                              float               stValue              , // 12
                              long                sstVolume            , // 13
                              float               sstValue             , // 14
                              float               mktPrice             , // 15
                              String              trdInCurrency        , // 16
                              float               conversionRate       , // 17
                              float               mktRateInBaseCurency , // 18
                              float               profitLoss           , // 19
                              float               longExp              , // 20
                              float               shortExp             , // 21
                              float               exposure             , // 22
                              long                hldSoldVolume        , // 23
                              long                netHldVolume         , // 24
                              float               valuationPerc        , // 25
                              float               netHldValue          , // 26
                              float               longMargPerc         , // 27
                              float               margin               , // 28
                              float               marginReq            , // 29
                              float               freeMargin           , // 30
                              float               longCash             , // 31
                              float               cashReq              , // 32
                              float               widCashReq           , // 33
                              float               freeCash             , // 34
                              float               remBuyLmt            , // 35
                              float               remShortSelLmt       , // 36
                              long                sellableHold         , // 37
                              double              blockedMTMProfit     , // 38
                              long                openVolume           , // 39
                              byte                cashTrading          )
   {
      // Arguments follow the index comments, not the order in which the fields are declared.
      // profitLoss is argument 19 while valuationPerc, declared earlier, is 25, sellableHold is
      // 37, and cashTrading comes last at position 40. Each value goes through its public setter,
      // so a subclass that overrides a setter has it called before its own constructor body runs.
      this.setExchange (exchange);
      this.setSymbol (symbol);
      this.setHldVolume (hldVolume            );
      this.setBoVolume (boVolume             );
      this.setBoValue (boValue              );
      this.setSoVolume (soVolume             );
      this.setSoValue (soValue              );
      this.setSsoVolume (ssoVolume            );
      this.setSsoValue (ssoValue             );
      this.setBtVolume (btVolume             );
      this.setBtValue (btValue              );
      this.setStVolume (stVolume             );
      this.setStValue (stValue              );
      this.setSstVolume (sstVolume            );
      this.setSstValue (sstValue             );
      this.setMktPrice (mktPrice             );
      this.setTrdInCurrency (trdInCurrency        );
      this.setConversionRate (conversionRate       );
      this.setMktRateInBaseCurency (mktRateInBaseCurency );
      this.setProfitLoss (profitLoss           );
      this.setLongExp (longExp              );
      this.setShortExp (shortExp             );
      this.setExposure (exposure             );
      this.setHldSoldVolume (hldSoldVolume        );
      this.setNetHldVolume (netHldVolume         );
      this.setValuationPerc (valuationPerc        );
      this.setNetHldValue (netHldValue          );
      this.setLongMargPerc (longMargPerc         );
      this.setMargin (margin               );
      this.setMarginReq (marginReq            );
      this.setFreeMargin (freeMargin           );
      this.setLongCash (longCash             );
      this.setCashReq (cashReq              );
      this.setWidCashReq (widCashReq           );
      this.setFreeCash (freeCash             );
      this.setRemBuyLmt (remBuyLmt            );
      this.setRemShortSelLmt (remShortSelLmt       );
      this.setSellableHold (sellableHold);
      this.setBlockedMTMProfit (blockedMTMProfit);
      this.setOpenVolume (openVolume);
      this.setCashTrading (cashTrading);
   }

   //------------------------------------------------------------------------------
   
   public String getExchange ()
   {
      return exchange;
   }
   
   //------------------------------------------------------------------------------
   
   public void setExchange (String exchange)
   {
      // Stores the reference as given, null included, with no trimming or case change.
      this.exchange = exchange;
   }
   
   //------------------------------------------------------------------------------
   
   public String getSymbol ()
   {
      return symbol;
   }
   
   //------------------------------------------------------------------------------
   
   public void setSymbol (String symbol)
   {
      this.symbol = symbol;
   }
   
   //------------------------------------------------------------------------------
   
   public long getHldVolume ()
   {
      return hldVolume;
   }

   //------------------------------------------------------------------------------

   public void setHldVolume (long hldVolume)
   {
      // Leaves netHldVolume, hldSoldVolume and sellableHold as they were; none of them is
      // adjusted.
      this.hldVolume = hldVolume;
   }
   
   //------------------------------------------------------------------------------
   
   public long getBoVolume ()
   {
      return boVolume;
   }

   //------------------------------------------------------------------------------

   public void setBoVolume (long boVolume)
   {
      this.boVolume = boVolume;
   }
   
   //------------------------------------------------------------------------------

   public float getBoValue ()
   {
      return boValue;
   }

   //------------------------------------------------------------------------------

   public void setBoValue (float boValue)
   {
      // Stored as a float, so 12345678.9 becomes 12345679.0, because floats near twelve million
      // are spaced 1.0 apart.
      this.boValue = boValue;
   }

   //------------------------------------------------------------------------------

   public long getSoVolume ()
   {
      return soVolume;
   }

   //------------------------------------------------------------------------------

   public void setSoVolume (long soVolume)
   {
      this.soVolume = soVolume;
   }
   
   //------------------------------------------------------------------------------
   
   public float getSoValue ()
   {
      return soValue;
   }

   //------------------------------------------------------------------------------

   public void setSoValue (float soValue)
   {
      this.soValue = soValue;
   }
   
   //------------------------------------------------------------------------------
   
   public long getSsoVolume ()
   {
      return ssoVolume;
   }

   //------------------------------------------------------------------------------

   public void setSsoVolume (long ssoVolume)
   {
      this.ssoVolume = ssoVolume;
   }

   //------------------------------------------------------------------------------

   public float getSsoValue ()
   {
      return ssoValue;
   }

   //------------------------------------------------------------------------------

   public void setSsoValue (float ssoValue)
   {
      this.ssoValue = ssoValue;
   }
   
   //------------------------------------------------------------------------------

   public long getBtVolume ()
   {
      return btVolume;
   }

   //------------------------------------------------------------------------------

   public void setBtVolume (long btVolume)
   {
      this.btVolume = btVolume;
   }

   //------------------------------------------------------------------------------
   
   public float getBtValue ()
   {
      return btValue;
   }

   //------------------------------------------------------------------------------

   public void setBtValue (float btValue)
   {
      this.btValue = btValue;
   }
   
   //------------------------------------------------------------------------------

   public long getStVolume ()
   {
      return stVolume;
   }

   //------------------------------------------------------------------------------

   public void setStVolume (long stVolume)
   {
      this.stVolume = stVolume;
   }

   //------------------------------------------------------------------------------

   public float getStValue ()
   {
      return stValue;
   }

   //------------------------------------------------------------------------------

   public void setStValue (float stValue)
   {
      this.stValue = stValue;
   }
   
   //------------------------------------------------------------------------------
   
   public long getSstVolume ()
   {
      return sstVolume;
   }

   //------------------------------------------------------------------------------

   public void setSstVolume (long sstVolume)
   {
      this.sstVolume = sstVolume;
   }
   
   //------------------------------------------------------------------------------

   public float getSstValue ()
   {
      return sstValue;
   }

   //------------------------------------------------------------------------------

   public void setSstValue (float sstValue)
   {
      this.sstValue = sstValue;
   }

   //------------------------------------------------------------------------------
   
   public float getMktPrice ()
   {
      return mktPrice;
   }

   //------------------------------------------------------------------------------

   public void setMktPrice (float mktPrice)
   {
      // Changing the price does not touch netHldValue, exposure or profitLoss, which keep their
      // last set values.
      this.mktPrice = mktPrice;
   }

   //------------------------------------------------------------------------------
   
   public float getProfitLoss ()
   {
      return profitLoss;
   }

   //------------------------------------------------------------------------------

   public void setProfitLoss (float profitLoss)
   {
      this.profitLoss = profitLoss;
   }
   
   //------------------------------------------------------------------------------

   public float getLongExp ()
   {
      return longExp;
   }

   //------------------------------------------------------------------------------

   public void setLongExp (float longExp)
   {
      this.longExp = longExp;
   }
   
   //------------------------------------------------------------------------------

   public float getShortExp ()
   {
      return shortExp;
   }

   //------------------------------------------------------------------------------

   public void setShortExp (float shortExp)
   {
      this.shortExp = shortExp;
   }
   
   //------------------------------------------------------------------------------
   public float getExposure ()
   {
      return exposure;
   }
   
   //------------------------------------------------------------------------------
   public void setExposure (float exposure)
   {
      // Stored on its own and not checked against longExp or shortExp.
      this.exposure = exposure;
   }
   
   //------------------------------------------------------------------------------
   
   public long getHldSoldVolume ()
   {
      return hldSoldVolume;
   }

   //------------------------------------------------------------------------------

   public void setHldSoldVolume (long hldSoldVolume)
   {
      this.hldSoldVolume = hldSoldVolume;
   }
   
   //------------------------------------------------------------------------------
   
   public long getNetHldVolume ()
   {
      return netHldVolume;
   }
   
   //------------------------------------------------------------------------------
   
   public void setNetHldVolume (long netHldVolume)
   {
      // Not computed from hldVolume or hldSoldVolume; the value passed is kept.
      this.netHldVolume = netHldVolume;
   }
   
   //------------------------------------------------------------------------------
   
   public float getLongMargPerc ()
   {
      return longMargPerc;
   }
   
   //------------------------------------------------------------------------------
   
   public void setLongMargPerc (float longMargPerc)
   {
      this.longMargPerc = longMargPerc;
   }
   
   //------------------------------------------------------------------------------
   
   public float getMargin ()
   {
      return margin;
   }
   
   //------------------------------------------------------------------------------
   
   public void setMargin (float margin)
   {
      // freeMargin keeps its old value after this call.
      this.margin = margin;
   }
   
   //------------------------------------------------------------------------------
   
   public float getMarginReq ()
   {
      return marginReq;
   }
   
   //------------------------------------------------------------------------------
   
   public void setMarginReq (float marginReq)
   {
      this.marginReq = marginReq;
   }
   
   //------------------------------------------------------------------------------
   
   public float getFreeMargin ()
   {
      return freeMargin;
   }

   //------------------------------------------------------------------------------

   public void setFreeMargin (float freeMargin)
   {
      this.freeMargin = freeMargin;
   }
   
   //------------------------------------------------------------------------------
   
   public float getLongCash ()
   {
      return longCash;
   }

   //------------------------------------------------------------------------------

   public void setLongCash (float longCash)
   {
      this.longCash = longCash;
   }
   
   //------------------------------------------------------------------------------
   
   public float getCashReq ()
   {
      return cashReq;
   }

   //------------------------------------------------------------------------------

   public void setCashReq (float cashReq)
   {
      this.cashReq = cashReq;
   }
   
   //------------------------------------------------------------------------------
   
   public float getWidCashReq ()
   {
      return widCashReq;
   }

   //------------------------------------------------------------------------------

   public void setWidCashReq (float widCashReq)
   {
      this.widCashReq = widCashReq;
   }
   
   //------------------------------------------------------------------------------
   
   public float getFreeCash ()
   {
      return freeCash;
   }

   //------------------------------------------------------------------------------

   public void setFreeCash (float freeCash)
   {
      // Stored exactly as passed, not computed from longCash, cashReq or widCashReq.
      this.freeCash = freeCash;
   }
   
   //------------------------------------------------------------------------------
   
   public float getRemBuyLmt ()
   {
      return remBuyLmt;
   }

   //------------------------------------------------------------------------------

   public void setRemBuyLmt (float remBuyLmt)
   {
      this.remBuyLmt = remBuyLmt;
   }
   
   //------------------------------------------------------------------------------
   
   public float getRemShortSelLmt ()
   {
      return remShortSelLmt;
   }

   //------------------------------------------------------------------------------

   public void setRemShortSelLmt (float remShortSelLmt)
   {
      this.remShortSelLmt = remShortSelLmt;
   }
   
   //------------------------------------------------------------------------------

   public String getTrdInCurrency ()
   {
      return trdInCurrency;
   }

   //------------------------------------------------------------------------------

   public void setTrdInCurrency (String trdInCurrency)
   {
      // Stored as given, with no check against any list of currencies.
      this.trdInCurrency = trdInCurrency;
   }

   //------------------------------------------------------------------------------
   
   public float getConversionRate ()
   {
      return conversionRate;
   }

   //------------------------------------------------------------------------------
   
   public void setConversionRate (float conversionRate)
   {
      // mktRateInBaseCurency is not recomputed when the rate changes.
      this.conversionRate = conversionRate;
   }
   
   //------------------------------------------------------------------------------
   
   public float getMktRateInBaseCurency ()
   {
      return mktRateInBaseCurency;
   }

   //------------------------------------------------------------------------------
   
   public void setMktRateInBaseCurency (float mktRateInBaseCurency)
   {
      this.mktRateInBaseCurency = mktRateInBaseCurency;
   }

   //------------------------------------------------------------------------------
   
   public float getValuationPerc ()
   {
      return valuationPerc;
   }
   
   //------------------------------------------------------------------------------
   
   public void setValuationPerc (float valuationPerc)
   {
      // Does not recompute netHldValue.
      this.valuationPerc = valuationPerc;
   }

   //------------------------------------------------------------------------------
   
   public float getNetHldValue ()
   {
      return netHldValue;
   }

   //------------------------------------------------------------------------------
   
   public void setNetHldValue (float netHldValue)
   {
      this.netHldValue = netHldValue;
   }
   
   //------------------------------------------------------------------------------
   
   public long getSellableHold ()
   {
      return sellableHold;
   }

   //------------------------------------------------------------------------------
   
   public void setSellableHold (long sellableHold)
   {
      // Not bounded by hldVolume or netHldVolume, so any long value is kept.
      this.sellableHold = sellableHold;
   }
   
   //------------------------------------------------------------------------------
   
   public void setBlockedMTMProfit (double blockedMTMProfit)
   {
      // Stored as a double, so a value like 12345678.9 keeps its fraction, unlike the float
      // fields.
      this.blockedMTMProfit = blockedMTMProfit;
   }
   
   //------------------------------------------------------------------------------
   
   public double getBlockedMTMProfit ()
   {
      return blockedMTMProfit;
   }
   
   //------------------------------------------------------------------------------
   
   public void setOpenVolume (long openVolume)
   {
      this.openVolume = openVolume;
   }
   
   //------------------------------------------------------------------------------
   
   public long getOpenVolume ()
   {
      return openVolume;
   }
   
   //------------------------------------------------------------------------------
   
   public void setCashTrading (byte cashTrading)
   {
      // Takes a byte, so an int argument needs a cast such as (byte) 1, and values above 127 wrap
      // around: (byte) 200 is stored as -56.
      this.cashTrading = cashTrading;
   }
   
   //------------------------------------------------------------------------------
   
   public byte getCashTrading ()
   {
      // Returns the byte as stored, so a value set from 200 reads back as -56.
      return cashTrading;
   }
   
   //------------------------------------------------------------------------------
   
}
