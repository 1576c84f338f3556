// Build step (gmavenplus, generate-sources): resolves the Android libraries with Maven's own resolver,
// unpacks their classes into target/classes, jetifies Spectrum, and makes R and resources.ap_ with aapt.
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor
import groovy.xml.XmlSlurper
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactRequest
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

def roots = ['androidx.appcompat:appcompat:1.3.1', 'com.google.android.material:material:1.4.0', 'androidx.core:core:1.6.0',
             'androidx.fragment:fragment:1.4.1', 'androidx.drawerlayout:drawerlayout:1.2.0', 'androidx.viewpager:viewpager:1.0.0',
             'androidx.recyclerview:recyclerview:1.2.1', 'androidx.coordinatorlayout:coordinatorlayout:1.2.0',
             'androidx.constraintlayout:constraintlayout:2.1.4', 'com.thebluealliance:spectrum:0.7.1']

def base = project.basedir, target = new File(base, 'target')
def classes = new File(target, 'classes'), testClasses = new File(target, 'test-classes'), aars = new File(target, 'aar')
def system = session.container.lookup(RepositorySystem)
def fetch = { String ga, String ext, String v ->
    def (g, a) = ga.split(':')
    system.resolveArtifact(session.repositorySession,
            new ArtifactRequest(new DefaultArtifact(g, a, ext, v), project.remoteProjectRepositories, null)).artifact.file
}

// The closure of the roots as [ga, version, file type], dependents before their dependencies; aar counts as jar
// and the highest version asked for wins.
def resolve = { List<String> start ->
    def versions = [:], deps = [:], types = [:], queue = new ArrayList(start)
    while (queue) {
        def (g, a, v) = queue.remove(0).split(':')
        def ga = "$g:$a".toString()
        if (g == 'com.android.support' || (versions[ga] && new ComparableVersion(versions[ga]) >= new ComparableVersion(v))) continue
        versions[ga] = v
        def pom = new XmlSlurper().parse(fetch(ga, 'pom', v))
        types[ga] = pom.packaging.text() == 'aar' ? 'aar' : 'jar'
        deps[ga] = []
        pom.dependencies.dependency.each { d ->
            def dv = d.version.text().replaceAll(/[\[\]()]/, '').split(',')[0]
            if ((d.scope.text() ?: 'compile') in ['compile', 'runtime'] && d.optional.text() != 'true' && dv) {
                deps[ga] << "${d.groupId}:${d.artifactId}".toString()
                queue << "${d.groupId}:${d.artifactId}:$dv".toString()
            }
        }
    }
    def order = [], seen = [] as Set
    def visit
    visit = { ga -> if (versions[ga] && seen.add(ga)) { deps[ga].each { visit(it) }; order.add(0, ga) } }
    start.each { visit(it.split(':')[0..1].join(':')) }
    order.collect { [it, versions[it], types[it]] }
}

def unpack = { InputStream input, File dest ->
    def zin = new ZipInputStream(input)
    for (def e = zin.nextEntry; e != null; e = zin.nextEntry) {
        if (!e.directory && !e.name.startsWith('META-INF/')) {
            def f = new File(dest, e.name)
            f.parentFile.mkdirs()
            f.withOutputStream { zin.transferTo(it) }
        }
    }
}

// Unpacks a library's classes into dest and an AAR's res into target/aar; returns "res folder|manifest package".
def unpackLibrary = { String ga, File file, File dest ->
    if (!file.name.endsWith('.aar')) { file.withInputStream { unpack(it, dest) }; return null }
    def res = new File(aars, ga.replace(':', '_')), pkg = null
    new ZipFile(file).withCloseable { z ->
        z.entries().each { e ->
            if (e.name == 'classes.jar') {
                unpack(z.getInputStream(e), dest)
            } else if (e.name.startsWith('res/') && !e.directory) {
                def f = new File(res, e.name), bytes = z.getInputStream(e).bytes
                f.parentFile.mkdirs()
                if (e.name.endsWith('.xml')) { // what aapt v1 rejects in newer library XML
                    bytes = new String(bytes, 'UTF-8').replace('<id name=', '<item type="id" name=').replace('</id>', '</item>')
                            .replaceAll(/<attr [^>]*name="android:[^>]*>/) { it.replaceAll(/\s+format="[^"]*"/, '') }
                            .replace('"@id/', '"@+id/').getBytes('UTF-8')
                }
                f.bytes = bytes
            } else if (e.name == 'AndroidManifest.xml') {
                pkg = new XmlSlurper().parse(z.getInputStream(e)).@package.text()
            }
        }
    }
    "${new File(res, 'res')}|$pkg"
}

def stamp = new File(aars, 'libraries.txt')
if (!stamp.exists()) {
    aars.mkdirs()
    def libraries = resolve(roots).collect { ga, v, type ->
        def file = fetch(ga, type, v)
        if (ga.startsWith('com.thebluealliance:')) { // built on the old support library
            def out = new File(target, 'spectrum-jetified.aar')
            Processor.getField('Companion').get(null).createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, false, null).transform2([new FileMapping(file, out)] as Set, true, false)
            file = out
        }
        unpackLibrary(ga, file, classes)
    }
    unpackLibrary('androidx.test:monitor', fetch('androidx.test:monitor', 'aar', '1.8.0'), testClasses) // Robolectric's AAR
    stamp.text = libraries.findAll().join('\n')
}
def libraries = stamp.readLines().collect { it.split('\\|') }

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', "$base/src/main/AndroidManifest.xml",
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', "$base/src/main/res"]
libraries.each { if (new File(it[0]).exists()) cmd += ['-S', it[0]] }
cmd += ['-J', rDir.path, '-F', "$target/resources.ap_", '--extra-packages', libraries.collect { it[1] }.unique().join(':')]
def proc = cmd.collect { it.toString() }.execute()
proc.consumeProcessOutput(System.out, System.err)
if (proc.waitFor() != 0) throw new IllegalStateException('aapt failed')
project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot("$base/stubs".toString())

def config = new File(testClasses, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=$base/src/main/AndroidManifest.xml\n" +
        "android_resource_apk=$target/resources.ap_\nandroid_custom_package=com.learn.kingjames2\n"
