/*
 * Returns the Random held by a ThreadLocalHolder built with argument 5; getClass throws if the
 * holder yields null.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomSource {
    public final ThreadLocalHolder randomPool = new ThreadLocalHolder(5);

    @Override
    public final Random getRandom() {
        Object obj = randomPool.get();
        obj.getClass();
        return (Random)obj;
    }
}
