/*
 * Supplies converters backed by one Gson instance. Both b and a wrap the Type in an eh5 token and
 * ask gson.f for an adapter for it. b places that adapter in a ResultCallback2, while a places it
 * in an i02.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends gu0 {

   public final com.google.gson.Gson gson;

   /**
    * A null gson is reported through NullChecks.reportNull, and if that call returns, create
    * returns null.
    */
   public static GsonConverterFactory create(com.google.gson.Gson gson1) {
      if(gson1 != null) {
         return new GsonConverterFactory(gson1);
      }

      NullChecks.reportNull("gson == null");
      return null;
   }

   @Override
   public final hu0 b(Type type, Annotation[] annotations, q84 retrofit) {
      eh5 type1 = new eh5<>(type);
      com.google.gson.Gson gson1 = this.gson;
      return new ResultCallback2(13, gson1, gson1.f(type1), false);
   }

   @Override
   public final hu0 a(Type type) {
      eh5 typeToken1 = new eh5<>(type);
      com.google.gson.Gson gson1 = this.gson;
      return new i02(gson1, gson1.f(typeToken1));
   }

    public GsonConverterFactory(com.google.gson.Gson gson) {
        this.gson = gson;
    }
}
