/*
 * Returns one of many unrelated values, chosen by a byte tag fixed at construction: factories,
 * device checks, system services, a network handler, stream candidate lists, or a set of bit
 * indexes read from a system property. get builds a new result on every call and keeps no state
 * besides the tag. Several branches read a static field only to force that class to initialize
 * before they build their result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Objects;

/**
 * A {@link Supplier} that has several implementations and returns a result based on its label
 * value. See {@link #get()} to view the individual implementations.
 */
public final class SwitchSupplier implements Supplier {

    /**
     * Selects the branch of get; values 0 to 15 have their own branches, and any other value,
     * negatives included, falls to the default.
     */
    public final byte type;

    /**
     * Ignores its argument and always selects case 15, the system property parse.
     */
    public SwitchSupplier(ConfigHolder configHolder) {
        this.type = 15;
    }

    @Override
    public Object get() {
        // Nothing is cached, so repeated calls give new objects; case 10, for example, starts a
        // new thread on each call.
        switch (type) {
            case 0:
                return new SwitchFactory((byte) 0);
            case 1: {
                // Reading the field forces its class to initialize.
                List<?> defaults = Defaults.LIST;
                return new PackageInfoSource(
                        App.getContext().getPackageManager(),
                        App.getContext().getPackageName());
            }
            case 2: {
                List<?> defaults = Defaults.LIST;
                PackageManager packageManager = App.getContext().getPackageManager();
                // True when the device reports either the television or the leanback feature.
                return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)
                        || packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
            }
            case 3: {
                // As in cases 1 and 2, the value is read only for its class initialization.
                LazyValue lazyValue = BackportedFixQuirk.a;
                return new BackportedFixSupplier();
            }
            case 4:
                return new NoopSupplier();
            case 5: {
                LazyValue lazyValue = Candidates.LAZY;
                // Holds two single-stream lists first, then the results of Candidates.combinations
                // appended in the order listed, each call pairing a 16:9 or 4:3 size with a larger
                // or equal one.
                ArrayList<Object> videoCombos = new ArrayList<>();

                CandidateList default1080p = new CandidateList();
                default1080p.addOption(
                        CandidateFactory.create(
                                Source.PRIV,
                                ResolutionSpec.S1080P_16_9,
                                Quality.DEFAULT
                        )
                );

                videoCombos.add(default1080p);

                CandidateList default720p = new CandidateList();
                default720p.addOption(
                        CandidateFactory.create(
                                Source.PRIV,
                                ResolutionSpec.S720P_16_9,
                                Quality.DEFAULT
                        )
                );

                videoCombos.add(default720p);

                videoCombos.addAll(
                        Candidates.combinations(
                                ResolutionSpec.S1080P_16_9,
                                ResolutionSpec.MAXIMUM_16_9
                        )
                );

                videoCombos.addAll(Candidates.combinations(ResolutionSpec.S1080P_16_9,
                        ResolutionSpec.UHD));
                videoCombos.addAll(Candidates.combinations(ResolutionSpec.S1080P_16_9,
                        ResolutionSpec.S1440P_16_9));
                videoCombos.addAll(Candidates.combinations(ResolutionSpec.S1080P_16_9,
                        ResolutionSpec.S1080P_16_9));
                videoCombos.addAll(Candidates.combinations(ResolutionSpec.S720P_16_9,
                        ResolutionSpec.MAXIMUM_16_9));
                videoCombos.addAll(Candidates.combinations(ResolutionSpec.S720P_16_9,
                        ResolutionSpec.UHD));
                videoCombos.addAll(Candidates.combinations(ResolutionSpec.S720P_16_9, ResolutionSpec.S1080P_16_9));
                videoCombos.addAll(Candidates.combinations(ResolutionSpec.X_VGA,
                        ResolutionSpec.MAXIMUM_4_3));

                videoCombos.addAll(Candidates.combinations(ResolutionSpec.S1080P_4_3, ResolutionSpec.MAXIMUM_4_3));

                return videoCombos;
            }
            case 6: {
                // Collects four lists, each starting with a PRIV 1080p 16:9 stream; the second
                // adds a 1440p one, the third a UHD one and the fourth a YUV 1080p one.
                ArrayList<Object> previewCombos = new ArrayList<>();

                CandidateList first = new CandidateList();
                CommonUtils.addOptions(
                        first,
                        CandidateFactory.create(Source.PRIV, ResolutionSpec.S1080P_16_9, Quality.DEFAULT),
                        Source.PRIV,
                        ResolutionSpec.S1080P_16_9,
                        Quality.DEFAULT
                );
                CandidateList second = CommonUtils.addAndCreate(previewCombos, first);
                second.addOption(CandidateFactory.create(Source.PRIV, ResolutionSpec.S1080P_16_9, Quality.DEFAULT));
                second.addOption(
                        CandidateFactory.create(Source.PRIV,
                                ResolutionSpec.S1440P_16_9,
                                Quality.DEFAULT
                        )
                );
                previewCombos.add(second);

                CandidateList third = new CandidateList();
                third.addOption(CandidateFactory.create(Source.PRIV, ResolutionSpec.S1080P_16_9, Quality.DEFAULT));
                third.addOption(
                        CandidateFactory.create(Source.PRIV,
                                ResolutionSpec.UHD,
                                Quality.DEFAULT
                        )
                );
                previewCombos.add(third);

                CandidateList fourth = new CandidateList();
                fourth.addOption(CandidateFactory.create(Source.PRIV, ResolutionSpec.S1080P_16_9, Quality.DEFAULT));
                CommonUtils.addOptions(
                        fourth,
                        CandidateFactory.create(Source.YUV, ResolutionSpec.S1080P_16_9, Quality.DEFAULT),
                        Source.PRIV,
                        ResolutionSpec.S1080P_16_9,
                        Quality.DEFAULT
                );
                previewCombos.add(fourth);

                return previewCombos;
            }
            case 7:
                return new SwitchFactory((byte) 4);
            case 8:
                // The comparison is case-sensitive, so a brand reported as "Google" gives false.
                return Build.BRAND.equals("google");
            case 9:
                return App.getContext().getSystemService(
                        ConnectivityManager.class
                );
            case 10:
                HandlerThread thread = new HandlerThread("NetworkObserve");
                // The thread must be started first, because getLooper returns null for a thread
                // that is not alive; once started, it waits until the thread's looper exists.
                thread.start();

                Looper observeNetworkLooper = thread.getLooper();

                return new Handler(observeNetworkLooper);
            case 11:
                return Flows.fromState(Flows.stateOf(ConnState.STOP));
            case 12:
                // Returned boxed as an Integer.
                return 0;
            case 13:
                return new SwitchFactory((byte) 2);
            case 14:
                return new SwitchFactory((byte) 1);
            case 15:
                String backportedFixesString;
                try {
                    // Reflection is used to read a system property; any failure, including a null
                    // result caught by requireNonNull, falls back to an empty string.
                    @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.os.SystemProperties");
                    @SuppressLint("BlockedPrivateApi") Method getPropertyMethod =
                            clazz.getMethod(
                                    "get", String.class, String.class
                            );
                    Object property = getPropertyMethod.invoke(
                            clazz,
                            "ro.build.backported_fixes.alias_bitset.long_list",
                            ""
                    );
                    backportedFixesString =
                            (String) Objects.requireNonNull(
                                    property
                            );
                } catch (Exception e) {
                    backportedFixesString = "";
                }

                // Parse the comma separated words, stopping at the first one that is not a number.
                MutableLongList aliasIds = LongLists.create();
                // For example, "12,3,x,5" gives [12, 3]; the 5 is dropped because the loop stops
                // at x.
                for (String s : (List<String>) TextSplitter.split(backportedFixesString, new char[]{','})) {
                    try {
                        aliasIds.add(
                                Long.parseLong(
                                        s
                                )
                        );
                    } catch (NumberFormatException ex) {
                        break;
                    }
                }

                // Word k bit j of the long array becomes bit index 64k+j; for example [5] sets
                // bits 0 and 2.
                BitSet aliases = BitSet.valueOf(Conversions.toLongArray(LongLists.toArray(aliasIds)));
                // size counts the bits of storage in use, a multiple of 64, not the set bits; it
                // is zero when the array holds no nonzero word, such as when no number was parsed.
                int size = aliases.size();
                if (size == 0) {
                    return Empties.VALUE;
                }

                // The bit capacity is passed as a size hint for the set.
                IntSet intSet =
                        new IntSet(size);

                // Bit 0 is tested directly because the loop starts at 0 rather than at
                // nextSetBit(0). Trace for [5]: i=0 is set, add 0; i=1, nextSetBit gives 2, add 2;
                // i=3, nextSetBit gives -1 and the loop ends with {0, 2}.
                for (int i = 0; i >= 0; ) {
                    if (aliases.get(i)) {
                        intSet.add(i);
                    }

                    // Stops before i++ would overflow to a negative value, which nextSetBit would
                    // reject with an exception.
                    if (i == Integer.MAX_VALUE) {
                        break;
                    }
                    i++;
                    i = aliases.nextSetBit(i);
                }

                BackingMap backing = intSet.backing;
                backing.freeze();
                // The set is frozen before it is returned, and IntSet.EMPTY is returned instead
                // when no bit was set.
                return backing.size > 0 ? intSet : IntSet.EMPTY;
            default:
                // Reached by any tag above 15 or below 0.
                return new SwitchFactory((byte) 3);
        }
    }

    /**
     * Lets callers choose the branch directly; no range check is made, so unknown tags use the
     * default.
     */
    public SwitchSupplier(byte type) {
        this.type = type;
    }
}
