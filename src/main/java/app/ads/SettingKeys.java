/*
 * Holds the nineteen remote-configuration keys that DefaultSettings pairs with default values: one
 * session timeout key, then six numbered groups of ad count, ad position and banner keys.
 * StringDecoderB decodes every key in declaration order the first time any field here is read.
 */
package app.ads;

public final class SettingKeys {
   /**
    * INSTANCE is null, so the members are reached through the static fields.
    */
   public static final SettingKeys INSTANCE = null;
   public static final String sessionTimeout;

   public static final String adCount1;
   public static final String adPosition1;
   public static final String banner1;
   public static final String adCount2;
   public static final String adPosition2;
   public static final String banner2;
   public static final String adCount3;
   public static final String adPosition3;
   public static final String banner3;
   public static final String adCount4;
   public static final String adPosition4;
   public static final String banner4;
   public static final String adCount5;
   public static final String adPosition5;
   public static final String banner5;
   public static final String adCount6;
   public static final String adPosition6;
   public static final String banner6;

   static {
      // The keys must be distinct, because two equal keys would make DefaultSettings overwrite one
      // default with another.
      sessionTimeout = StringDecoderB.decode(-1409575357277L);
      // Group n's three keys match the adCount n, adPosition n and banner n entries in
      // DefaultSettings.
      adCount1 = StringDecoderB.decode(-1473999866717L);
      adPosition1 = StringDecoderB.decode(-1551309278045L);
      banner1 = StringDecoderB.decode(-1641503591261L);
      adCount2 = StringDecoderB.decode(-1710223067997L);
      adPosition2 = StringDecoderB.decode(-1774647577437L);
      banner2 = StringDecoderB.decode(-1851956988765L);
      adCount3 = StringDecoderB.decode(-1907791563613L);
      adPosition3 = StringDecoderB.decode(-1976511040349L);
      banner3 = StringDecoderB.decode(-2058115418973L);
      adCount4 = StringDecoderB.decode(-2118244961117L);
      adPosition4 = StringDecoderB.decode(-2199849339741L);
      banner4 = StringDecoderB.decode(-2294338620253L);
      adCount5 = StringDecoderB.decode(-2367353064285L);
      adPosition5 = StringDecoderB.decode(-2436072541021L);
      banner5 = StringDecoderB.decode(-2517676919645L);
      adCount6 = StringDecoderB.decode(-2577806461789L);
      adPosition6 = StringDecoderB.decode(-2655115873117L);
      banner6 = StringDecoderB.decode(-2745310186333L);
   }
}
