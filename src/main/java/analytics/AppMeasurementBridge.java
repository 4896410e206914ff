/*
 * Adapts a wrapped delegate to the na_2 interface. Each method passes its arguments straight to
 * one delegate method and returns that method's result unchanged. The bridge keeps no state
 * besides the delegate reference, so its behaviour is exactly that of the delegate.
 */
package analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.x2_2;
import com.google.android.gms.measurement.internal.na_2;

import java.util.List;
import java.util.Map;

/**
 * Forwards every call to the wrapped measurement instance.
 */
public final class AppMeasurementBridge implements na_2 {
    /**
     * Set once in the constructor, and every call on the bridge goes to it.
     */
    public final x2_2 delegate;
    
    public AppMeasurementBridge(x2_2 delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void a(String value) {
        delegate.D(value);
    }
    
    @Override
    public void b(String first, String second, Bundle bundle) {
        delegate.F(first, second, bundle);
    }
    
    @Override
    public void e(Bundle bundle) {
        delegate.n(bundle);
    }
    
    @Override
    public long g() {
        return delegate.b();
    }
    
    @Override
    public void n(String value) {
        delegate.H(value);
    }
    
    @Override
    public int zza(String value) {
        return delegate.a(value);
    }
    
    /**
     * May return null, as its annotation declares.
     */
    @Nullable
    public Object getValueAt(int index) {
        return delegate.h(index);
    }
    
    @Nullable
    @Override
    public String zzg() {
        return delegate.N();
    }
    
    @Nullable
    @Override
    public String zzh() {
        return delegate.O();
    }
    
    @Nullable
    @Override
    public String zzi() {
        return delegate.P();
    }
    
    @Nullable
    @Override
    public String zzj() {
        return delegate.Q();
    }
    
    /**
     * The three zza overloads differ only in their parameters. Two nullable strings return a list
     * of bundles, adding a flag returns a map, and a string, a string and a bundle return nothing.
     */
    @Override
    public List<Bundle> zza(@Nullable String first, @Nullable String second) {
        return delegate.i(first, second);
    }
    
    @Override
    public Map<String, Object> zza(@Nullable String first, @Nullable String second, boolean flag) {
        return delegate.j(first, second, flag);
    }
    
    @Override
    public void zza(String first, @Nullable String second, @Nullable Bundle bundle) {
        delegate.w(first, second, bundle);
    }
}
